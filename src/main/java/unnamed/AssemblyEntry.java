package unnamed;

import cadex.ModelData_Assembly;

import java.awt.Color;

/** A named CAD assembly being written as a group: its name and colour. */
public class AssemblyEntry {

    private final ModelData_Assembly assembly;
    public final String name;
    public final Color color;

    public AssemblyEntry(ModelData_Assembly assembly) {
        this.assembly = assembly;
        this.name = assembly.Name().toString();
        this.color = SceneExporter.colorOf(assembly);
    }

    /** Whether this entry is the assembly's. */
    public boolean matches(ModelData_Assembly assembly) {
        return this.assembly == assembly;
    }
}
