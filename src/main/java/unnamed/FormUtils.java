package unnamed;

import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3f;

import java.io.DataOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FormUtils {

    private static String context = null;

    public static float truncate(double num)
    {
        return (int)(num * 1000) / 1000f;
    }

    /**
     * Creates a title label and three fields for the x, y and z translation of a matrix
     * @param pane the JPanel to create the widgets for
     * @param row  the title text
     * @param lastRow the prefix of the difference labels
     * @param val  the initial value
     * @param rowCtr the actual row; will be incremented internally
     * @return a TransformEditor object
     */
    public static TransformEditor addTransformRow(JPanel pane, String row, String lastRow, Matrix4f val, AtomicInteger rowCtr)
    {
        return addTransformRow(pane, row, lastRow, val , rowCtr, true);
    }

    /**
     * Creates a title label and three fields for the x, y and z translation of a matrix
     * @param pane the JPanel to create the widgets for
     * @param row  the title text
     * @param lastRow the prefix of the difference labels
     * @param val  the initial value
     * @param rowCtr the actual row; will be incremented internally
     * @param showElementalInverses flag to add labels showing each field's difference from the initial value
     * @return a TransformEditor object
     */
    public static TransformEditor addTransformRow(JPanel pane, String row, String lastRow, Matrix4f val, AtomicInteger rowCtr, boolean showElementalInverses) {

        TransformEditor xform = new TransformEditor();

        xform.titleLabel = new JLabel(row+"");
        String copy_context = getContext();

        xform.prefix = lastRow;
        xform.showValues = showElementalInverses;

        pane.add(xform.titleLabel, (strings[16] + rowCtr.get() + strings[0]));

        xform.reference = val;

        xform.xField = new JTextField();
        xform.xField.setColumns(10);
        xform.xField.setText(val != null ? ""+truncate(val.m03) : "");

        pane.add(xform.xField, (strings[11] + rowCtr.get() + strings[9]));
        if(showElementalInverses)
        {
            float new_val = Float.parseFloat(xform.xField.getText());
            xform.xValueLabel = new JLabel();
            xform.xValueLabel.setText(lastRow +strings[24]+(new_val - val.m03 >= 0 ? strings[3]:"")+truncate(new_val - val.m03)+"");
            pane.add(xform.xValueLabel,(strings[22]+(rowCtr.get()+1) + strings[20]));
        }

        xform.yField = new JTextField();
        xform.yField.setColumns(10);
        xform.yField.setText(val != null ? ""+truncate(val.m13) : "");

        pane.add(xform.yField, (strings[18] + rowCtr.get() + strings[20]));
        if(showElementalInverses)
        {
            float new_val = Float.parseFloat(xform.yField.getText());
            xform.yValueLabel = new JLabel();
            xform.yValueLabel.setText(lastRow +strings[36]+(new_val - val.m13 >= 0 ? strings[31]:"")+truncate(new_val - val.m13)+"");
            pane.add(xform.yValueLabel,(strings[7]+(rowCtr.get()+1) + strings[20]));
        }

        xform.zField = new JTextField();
        xform.zField.setColumns(10);
        xform.zField.setText(val != null ? ""+truncate(val.m23) : "");

        pane.add(xform.zField, (strings[14] + rowCtr.get() + strings[20]));
        if(showElementalInverses)
        {
            float new_val = Float.parseFloat(xform.zField.getText());
            xform.zValueLabel = new JLabel();
            xform.zValueLabel.setText(lastRow +strings[13]+(new_val - val.m23 >= 0 ? strings[31]:"")+truncate(new_val - val.m23)+"");
            pane.add(xform.zValueLabel,(strings[5]+(rowCtr.get()+1) + strings[20]));
        }

        rowCtr.set(rowCtr.get() + 2);
        if (Session.current() != null)
        {
            setContext("");
        }

        return xform;
    }

    /**
     * @brief adds a check box to a pane with contraints of an override box and three text fields
     * @param pane the JPanel to add to
     * @param title the name of this object
     * @param rowCtr the row to place it on
     * @return CheckRow object
     */
    public static CheckRow addCheckRow(JPanel pane, String title, int rowCtr)
    {
       return addCheckRow(pane, title, rowCtr, "","","",true, true);
    }
    /**
     * @brief adds a check box to a pane with contraints of an override box and three text fields
     * @param pane the JPanel to add to
     * @param title the name of this object
     * @param rowCtr the row to place it on
     * @return CheckRow object
     */
    public static CheckRow addCheckRow(JPanel pane, String title, int rowCtr, String x, String y, String z, boolean check, boolean override)
    {
        CheckRow check_row = new CheckRow();
        check_row.name = title;
        check_row.checkBox = new JCheckBox(title, false);
        check_row.checkBox.setSelected(check);

        check_row.overrideBox = new JCheckBox(strings[6], false);
        check_row.overrideBox.setSelected(override);

        JLabel overrideLabel = new JLabel(strings[28]);
        overrideLabel.setEnabled(false);

        check_row.xField = new JTextField(x);
        check_row.xField.setColumns(10);
        check_row.xField.setEnabled(false);

        check_row.yField = new JTextField(y);
        check_row.yField.setColumns(10);
        check_row.yField.setEnabled(false);

        check_row.zField = new JTextField(z);
        check_row.zField.setColumns(10);
        check_row.zField.setEnabled(false);

        check_row.overrideBox.addActionListener((e) -> {
            JCheckBox abx = (JCheckBox)e.getSource();
            overrideLabel.setEnabled(abx.isSelected());
            check_row.xField.setEnabled(abx.isSelected());
            check_row.yField.setEnabled(abx.isSelected());
            check_row.zField.setEnabled(abx.isSelected());
        });

        check_row.checkBox.addActionListener((e) -> {
            JCheckBox abx = (JCheckBox)e.getSource();
            check_row.overrideBox.setEnabled(abx.isSelected());
            check_row.overrideBox.setSelected(false);
            if(!abx.isSelected()) {
                overrideLabel.setEnabled(abx.isSelected());
                check_row.xField.setEnabled(abx.isSelected());
                check_row.yField.setEnabled(abx.isSelected());
                check_row.zField.setEnabled(abx.isSelected());
            }
        });

        pane.add(check_row.checkBox, (strings[34]+rowCtr+strings[20]));
        if(!override) return check_row;
        pane.add(check_row.overrideBox, (strings[22]+rowCtr + strings[20]));
        pane.add(overrideLabel, strings[7] + rowCtr + strings[20]);
        pane.add(check_row.xField, (strings[5]+rowCtr + strings[20]));
        pane.add(check_row.yField, (strings[10]+rowCtr + strings[20]));
        pane.add(check_row.zField, (strings[19]+rowCtr + strings[20]));
        return check_row;
    }

    /**
     * copies information from the text boxes into the parsable value struct
     * @param row the row
     * @param state the state
     */
    public static void copyRowToState(CheckRow row, CheckState state)
    {
        if(row == null) return;
        if(state == null) return;

        state.set(row.name, row.checkBox.isSelected(),
                row.overrideBox.isSelected(),
                Float.parseFloat(row.xField.getText()),
                Float.parseFloat(row.yField.getText()),
                Float.parseFloat(row.zField.getText()));
    }

    /**
     * copies data from the state to the widget state
     * @param state the state
     * @param row the row
     */
    public static void copyStateToRow(CheckState state, CheckRow row)
    {
        row.checkBox.setSelected(state.checked);
        row.overrideBox.setSelected(state.overridden);
        row.xField.setText(""+state.x);
        row.yField.setText(""+state.y);
        row.zField.setText(""+state.z);

        row.overrideBox.setEnabled(false);
        row.xField.setEnabled(false);
        row.yField.setEnabled(false);
        row.zField.setEnabled(false);

        if(!state.checked) return;
        row.overrideBox.setEnabled(true);
        if(!state.overridden) return;
        row.xField.setEnabled(true);
        row.yField.setEnabled(true);
        row.zField.setEnabled(true);
    }

    /**
     * Converts a time in milliseconds into days, hours, minutes, seconds and milliseconds and returns them as one string
     * @param duration the time in millseconds
     * @return a string representation of the duration
     */
    public static String formatDuration(long duration)
    {
        long day = (long)(duration / TimeUnit2.length(1,TimeUnit2.DAY));
        long remaining = (long)(duration % TimeUnit2.length(1,TimeUnit2.DAY));
        long hr = (long)(remaining / TimeUnit2.length(1,TimeUnit2.HOURS));
        remaining = (long)(remaining % TimeUnit2.length(1,TimeUnit2.HOURS));
        long min = (long)(remaining / TimeUnit2.length(1,TimeUnit2.MINUTES));
        remaining = (long)(remaining % TimeUnit2.length(1,TimeUnit2.MINUTES));
        long sec = (long)(remaining / TimeUnit2.length(1,TimeUnit2.SECONDS));
        remaining = (long)(remaining % TimeUnit2.length(1,TimeUnit2.SECONDS));
        long msec = (long)(remaining / TimeUnit2.length(1,TimeUnit2.MILLISECONDS));
        remaining = (long)(remaining % TimeUnit2.length(1,TimeUnit2.MILLISECONDS));
        return ((day != 0 ? day+strings[25] : "") + (hr != 0 ? hr+strings[26] : "") + (min != 0 ? min+strings[15] : "") + (sec != 0 ? sec+strings[33] : "") + (msec != 0 ? msec+strings[1] : "") );
    }

    /**
     * Returns the largest unit with a non-zero count in the duration, or seconds if there is none
     * @param duration the time in milliseconds
     * @return the largest unit
     */
    public static TimeUnit2 largestUnit(long duration)
    {
        TimeUnit2 unit = TimeUnit2.SECONDS;
        long day = (long)(duration / TimeUnit2.length(1,TimeUnit2.DAY));
        long remaining = (long)(duration % TimeUnit2.length(1,TimeUnit2.DAY));
        if(day != 0)
        {
            unit = TimeUnit2.DAY;
            return unit;
        }
        long hr = (long)(remaining / TimeUnit2.length(1,TimeUnit2.HOURS));
        remaining = (long)(remaining % TimeUnit2.length(1,TimeUnit2.HOURS));
        if(hr != 0)
        {
            unit = TimeUnit2.HOURS;
            return unit;
        }
        long min = (long)(remaining / TimeUnit2.length(1,TimeUnit2.MINUTES));
        remaining = (long)(remaining % TimeUnit2.length(1,TimeUnit2.MINUTES));
        if(min != 0)
        {
            unit = TimeUnit2.MINUTES;
            return unit;
        }
        long sec = (long)(remaining / TimeUnit2.length(1,TimeUnit2.SECONDS));
        remaining = (long)(remaining % TimeUnit2.length(1,TimeUnit2.SECONDS));
        if(sec != 0)
        {
            unit = TimeUnit2.SECONDS;
            return unit;
        }
        long msec = (long)(remaining / TimeUnit2.length(1,TimeUnit2.MILLISECONDS));
        remaining = (long)(remaining % TimeUnit2.length(1,TimeUnit2.MILLISECONDS));
        if(msec != 0)
        {
            unit = TimeUnit2.MILLISECONDS;
            return unit;
        }
        return unit;
    }

    /**
     * parses one of the string representation classes into the given calendar.
     * @param date the string to parse
     * @param cal the calendar to set to the date/time in the string
     */
    public static void parseDateInto(String date, Calendar cal)
    {
        SimpleDateFormat format = new SimpleDateFormat(strings[2], Locale.FRANCE);
        Date mydate = new Date();
        try {
            mydate= format.parse(date);
        }
        catch(ParseException e) {
            SimpleDateFormat format2 = new SimpleDateFormat(strings[4], Locale.FRANCE );
            try {
                mydate = format2.parse(date);
            }  catch(ParseException e2) {
                String[] pars = date.split(" ")[1].split(strings[27]);
                cal.set(Integer.parseInt(strings[21] + pars[2]), Integer.parseInt(pars[1])-1, Integer.parseInt(pars[0]));
                int month = cal.get(Calendar.MONTH) + 1;
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int year = cal.get(Calendar.YEAR);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                return;
            }
        }
        cal.setTime(mydate);
    }

    /**
     * from a calendar object, generates a string with the day, month, year, hour and minute
     * @param cal the calendar object
     * @return a string representation of the time/date in the calendar
     */
    public static String formatCalendar(Calendar cal)
    {
        String answer = "";
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        answer += (day < 10 ? "0" : "") + day + "/" + (month < 10 ? "0" : "") + month + "/" + year + (hour < 10 ? strings[29] : " ") + hour + ":" + (min < 10 ? "0" : "") + min;
        return answer;
    }
    /**
     * writes the keys of the map, ordered by their values, to the stream.
     * @param stream The stream to write to
     * @param map The map describing the entries to write
     * @return always true
     */
    public static boolean writeSortedEntries(DataOutputStream stream, HashMap<String, Integer> map)
    {
        String copy_context = FormUtils.getContext();
        Map<Integer, String> tmap = new TreeMap<Integer, String>();
        Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
        // with a context set, the first entry is read without checking that there is one
        boolean check = copy_context == null;
        while(!check || it.hasNext())
        {
            Map.Entry<String, Integer> entry = it.next();
            tmap.put(entry.getValue(), entry.getKey());
            check = true;
        }
        try {
            String data = "";
            Iterator<Map.Entry<Integer, String>> entries = tmap.entrySet().iterator();
            check = copy_context == null;
            while(!check || entries.hasNext())
            {
                Map.Entry<Integer, String> ent = entries.next();
                data += ent.getValue();
                data += ";";
                check = true;
            }
            stream.writeBytes(data + "\n");
        }
        catch(Exception e) {
            Log.logger.debug(Log.stackTrace(e));
        }
        return true;
    }

    /**
     * writes the header line to the stream
     * @param stream the stream to write to
     * @return always true
     */
    public static boolean writeHeader(DataOutputStream stream)
    {
        try {
            String map = "";
            map += strings[12];
            map += ";";
            map += strings[30];
            map += ";";
            map += strings[32];
            map += ";";
            map += strings[23];
            map += ";";
            map += strings[35];
            map += ";";
            stream.writeBytes(map + "\n");
        }
        catch(Exception e) {
            Log.logger.debug(Log.stackTrace(e));
        }
        return true;
    }

    /**
     * Discovers a spline in either the capture device or a group
     * @param settings groups the settings of groups
     * @param item The item to take a spline from
     * @return A Matrix4f representing the spline
     */
    public static Matrix4f findSpline(Settings2 settings, Node3 item)
    {
        if(settings == null) return null;
        Matrix4f out = null;

        if(item instanceof Item2 || item instanceof CaptureDevice)
        {
            out = new Matrix4f((Matrix4f) settings.get(strings[38]));
        }
        else {
            Set set = settings.entries();
            if(set.size() > 1) {
                System.err.println(strings[37]);
            }
            for (Iterator i = set.iterator(); i.hasNext(); ) {
                Map.Entry<String, Settings2> e = (Map.Entry) i.next();
                Settings2 def = e.getValue();
                out = new Matrix4f((Matrix4f) def.get(strings[17]));
                break;
            }
        }
        return out;
    }

    /**
     * Gets this item as a group's item. In case a captureDevice is passed returns null
     * @param item the item
     * @return the group
     */
    public static Item2 asGroup(Node3 item)
    {
        Item2 grp = null;

        if(item instanceof Item2)
        {
            grp = (Item2)item;
        }
        else if(item instanceof AppState2)
        {
            AppState2 grps = (AppState2)item;
            if(grps.size() > 1)
            {
                System.err.println(strings[8]);
            }
            grp = grps.first();
        }
        return grp;
    }

    /**
     * computes the transform defined by the arc function
     *
     * @param x1 position1 in plane
     * @param y1
     * @param x2 position2 in plane
     * @param y2
     * @param r the radius
     * @param t time
     * @return a matrix containing the transform
     */
    public static Matrix4f computeArcTransform(double x1, double y1, double x2, double y2, double r, double t)
    {
        float _x1 = (float)x1;
        float _y1 = (float)y1;
        float _x2 = (float)x2;
        float _y2 = (float)y2;
        float _r = (float)r;

        float dx = _x2-_x1;
        float dy =_y2-_y1;
        float arc_length = (float)Math.sqrt(dx*dx+dy*dy);

        float cos = 0;
        float sin = 0;
        float start_factor = (arc_length-dy)/_r;
        String copy_context = FormUtils.getContext();
        Matrix4f T = new Matrix4f();
        T.setIdentity();
        if(!(t <= start_factor) || copy_context != null) {
            sin = dx/arc_length;
            cos = dy/arc_length;
        }
        else {
            float a = (float) Math.sqrt(arc_length*arc_length - (dy + t*_r)*(dy + t*_r));
            sin = (dy*(dx - a) + (float)t*_r*dx)/(arc_length*arc_length);
            cos = (dy*sin + a)/dx;
        }

        T.m00 = cos;
        T.m01 = -sin;
        T.m10 = sin;
        T.m11 = cos;

        float t03 = _x2*(1-cos) + sin*_y2;
        float t13 = _y2*(1-cos) - sin*_x2;
        T.m03 = t03;
        T.m13 = t13;

        return T;
    }


    /**
     * performs a 3-d Warp function.
     * @param p0 start point
     * @param p1 end point
     * @param a1 axis 1
     * @param a2 axis 2
     * @param r the radius
     * @param t the time value
     * @param interpolate whether to interpolate the curve from its end or beginning
     * @return the transform matrix
     */
    public static Matrix4f computeWarpTransform(Point3f p0, Point3f p1, Vector3f a1, Vector3f a2, double r, double t, boolean interpolate)
    {
        Vector3f normal = MathUtil.cross(a1,a2);
        Matrix4f m1t = new Matrix4f();
        m1t.setIdentity();

        // change coordinates to axis coords
        m1t.m00 = a1.x;  m1t.m01 = a1.y; m1t.m02 = a1.z;
        m1t.m10 = a2.x;  m1t.m11 = a2.y; m1t.m12 = a2.z;
        String copy_context = FormUtils.getContext();
        m1t.m20 = normal.x; m1t.m21 = normal.y; m1t.m22= normal.z;
        Matrix4f m1i = new Matrix4f(m1t);
        m1i.invert();
        // project onto the axes
        double _x1 = p0.x * m1t.m00 + p0.y * m1t.m01 + p0.z * m1t.m02;
        double _y1 = p0.x * m1t.m10 + p0.y * m1t.m11 + p0.z * m1t.m12;
        double _x2 = p1.x * m1t.m00 + p1.y * m1t.m01 + p1.z * m1t.m02;
        double _y2 = p1.x * m1t.m10 + p1.y * m1t.m11 + p1.z * m1t.m12;

        // create arc transform
        Matrix4f arc = FormUtils.computeArcTransform(_x1, _y1, _x2, _y2, r, interpolate ?  1 -t :  t);
        if(interpolate)
        {
            Matrix4f inv = FormUtils.computeArcTransform(_x1, _y1, _x2, _y2, r, 1);
            Matrix4f m = new Matrix4f(inv);
            m.invert();
            arc.mul(m);
        }
        // going from axis 1 to axis 2 along the path of the function
        Matrix4f T = new Matrix4f();
        T.setIdentity();

        T.mul(m1i);
        T.mul(arc);
        T.mul(m1t);
        if(copy_context != null)
        {
            Session.report("");
        }
        return T;
    }

    public static void setContext(String context_value)
    {
        FormUtils.context = context_value;
    }

    public static String getContext()
    {
        return FormUtils.context;
    }

    private static final String[] strings;
    // decodes the string table
    static {
        String[] decoded = new String[39];
        int count = 0;
        String source = "(%{;\u001cO\u0002i$\u0010`3=\u00119\u0014\u0018}.k|<s[i:\u0001/\n`3=\u00119\u0014\u0018}.k\u0007g2~0T\u0008A\u0008K!w.\u0006R\u0005a\u0007g2~0T\u0009A/e$U.\u001bN\u0011>w\u007f3\u0006^Ap?s2TT\u000fawu.\u001bN\u0011(wf4\u0011\u001b\u0007m%a(TR\u0012$\"a9\u0010\u0006(0`3\u0003C\u0007g2~0T\u000fA\u0007g2~0T\nA\u0002m3\u0003\u0390\r2\u0007g2~0T\u0008A\u0003i>|\u0007g2~0T\u000bA\u0006w'~5\u001a^\u0007g2~0T\u0009A\u0007g2~0T\u000eA\u0006(0`3\u0003C\u00026g\u0007g2~0T\nA\u0001}\u0003\u0390\u000f2\u0001`\u0001l\u0001+\u0007R6~)\u0011H[\u0002$g\u0004j6\u007f9\u0001/\u0001|\u0001w\u0007g2~0T\u000bA\u0001~\u0003\u0390\u000e2";
        int sourceLength = "(%{;\u001cO\u0002i$\u0010`3=\u00119\u0014\u0018}.k|<s[i:\u0001/\n`3=\u00119\u0014\u0018}.k\u0007g2~0T\u0008A\u0008K!w.\u0006R\u0005a\u0007g2~0T\u0009A/e$U.\u001bN\u0011>w\u007f3\u0006^Ap?s2TT\u000fawu.\u001bN\u0011(wf4\u0011\u001b\u0007m%a(TR\u0012$\"a9\u0010\u0006(0`3\u0003C\u0007g2~0T\u000fA\u0007g2~0T\nA\u0002m3\u0003\u0390\r2\u0007g2~0T\u0008A\u0003i>|\u0007g2~0T\u000bA\u0006w'~5\u001a^\u0007g2~0T\u0009A\u0007g2~0T\u000eA\u0006(0`3\u0003C\u00026g\u0007g2~0T\nA\u0001}\u0003\u0390\u000f2\u0001`\u0001l\u0001+\u0007R6~)\u0011H[\u0002$g\u0004j6\u007f9\u0001/\u0001|\u0001w\u0007g2~0T\u000bA\u0001~\u0003\u0390\u000e2"
                .length();
        char chunkLength = '\u0006';
        int position = -1;
        setContext(null);
        outer: while (true) {
            int key = 29;
            position++;
            String chunk = source.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] buffer = chars;
                int keyCopy = key;
                int checkEnd;
                if (charCount <= 1) {
                    checkEnd = 0;
                } else {
                    checkEnd = 1;
                }
                while (true) {
                    if (checkEnd != 0) {
                        int remaining = limit;
                        char[] bufferCopy = buffer;
                        int keyAlias = keyCopy;
                        limit = remaining;
                        if (remaining <= charIndex) {
                            String value = new String(buffer).intern();
                            int limitCopy = limit;
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(position);
                                        break;
                                    }
                                    strings = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(position);
                                        continue outer;
                                    }
                                    source = "f:x<#O\u0009i=sbPR\nr66,\u0018^\u000b <x=PX\u0017o&ftPK\resp1\u0002L\u0011 :ex\u0005L\u0000d\u0006s#z1\u001eZ";
                                    sourceLength = "f:x<#O\u0009i=sbPR\nr66,\u0018^\u000b <x=PX\u0017o&ftPK\resp1\u0002L\u0011 :ex\u0005L\u0000d\u0006s#z1\u001eZ"
                                            .length();
                                    chunkLength = '2';
                                    position = -1;
                                    break;
                            }
                            key = 25;
                            position++;
                            chunk = source.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkEnd = 0;
                        continue;
                    }
                    int xorKey = keyCopy;
                    char[] target = buffer;
                    int targetIndex = charIndex;
                    while (true) {
                        char[] out = target;
                        int outIndex = targetIndex;
                        int outKey = xorKey;
                        char original = target[targetIndex];
                        int mask;
                        switch (charIndex % 7) {
                            case 0:
                                mask = 25;
                                break;
                            case 1:
                                mask = 74;
                                break;
                            case 2:
                                mask = 15;
                                break;
                            case 3:
                                mask = 65;
                                break;
                            case 4:
                                mask = 105;
                                break;
                            case 5:
                                mask = 38;
                                break;
                            default:
                                mask = 124;
                                break;
                        }
                        out[outIndex] = (char) (original ^ (outKey ^ mask));
                        charIndex++;
                        if (keyCopy != 0) {
                            checkEnd = 1;
                            break;
                        }
                        xorKey = keyCopy;
                        target = buffer;
                        targetIndex = keyCopy;
                    }
                }
            }
        }
    }
}
