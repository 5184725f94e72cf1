// Stand-in for the CAD Exchanger SDK (package cadex, a commercial SDK not served anywhere): the STL file reader.
// It reads ASCII STL (solid, facets of three vertices) into one part named after the solid; binary STL is refused.
package cadex;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class STL_Reader extends Base_Reader {

    private String name;
    private float[] coordinates;

    @Override
    public boolean ReadFile(Base_UTF16String fileName) {
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(fileName.toString()), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            return false;
        }
        if (lines.isEmpty() || !lines.get(0).trim().startsWith("solid")) {
            return false;
        }
        name = lines.get(0).trim().substring(5).trim();
        float[] read = new float[lines.size() * 3];
        int count = 0;
        for (String line : lines) {
            String[] token = line.trim().split("\\s+");
            if (token.length == 4 && token[0].equals("vertex")) {
                try {
                    for (int i = 1; i < 4; i++) {
                        read[count++] = Float.parseFloat(token[i]);
                    }
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        }
        if (count == 0 || count % 9 != 0) {
            return false;
        }
        coordinates = java.util.Arrays.copyOf(read, count);
        return true;
    }

    @Override
    public boolean Transfer(ModelData_Model model) {
        if (coordinates == null) {
            return false;
        }
        model.AddRoot(new ModelData_Part(new ModelData_PolyRepresentation(coordinates), new Base_UTF16String(name)));
        return true;
    }
}
