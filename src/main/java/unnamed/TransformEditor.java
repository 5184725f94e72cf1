package unnamed;

import org.jogamp.vecmath.Matrix4f;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class TransformEditor 
{
	public JLabel titleLabel = null;
	public JTextField xField = null; 
	public JTextField yField = null;
	public JTextField zField = null;
	public JLabel xValueLabel = null; 
	public JLabel yValueLabel = null;
	public JLabel zValueLabel = null;
	public Matrix4f offset = new Matrix4f();
	public Matrix4f reference = new Matrix4f();
	public String prefix = "";
	public boolean showValues = false;
	
    private TransformEditor parent = null;

    private static final String[] strings;

    static
    {
        String[] decoded = new String[8];
        int count = decodeBlock(decoded, 0, "\u038e\u001c+\u0003\u038e\u001d+\u00011\u00011", '\u0003', 42);
        decodeBlock(decoded, count, "\u03a12\u0004\u0003\u03a13\u0004\u0003\u03a10\u0004\u0003\u03a10\u0004", '\u0003', 5);
        strings = decoded;
    }

    // Unmasks each length-prefixed chunk of the block into out, starting at count; returns the next free slot
    private static int decodeBlock(String[] out, int count, String data, int chunkLength, int key)
    {
        int pos = 0;
        while (true)
        {
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int n = 0;
            do
            {
                chars[n] = (char) (chars[n] ^ (key ^ mask(n)));
                n++;
            }
            while (n < chars.length);
            out[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos >= data.length()) return count;
            chunkLength = data.charAt(pos);
            pos++;
        }
    }

    private static int mask(int index)
    {
        switch (index % 7)
        {
            case 0: return 48;
            case 1: return 111;
            case 2: return 33;
            case 3: return 48;
            case 4: return 69;
            case 5: return 32;
            default: return 16;
        }
    }
    
    public TransformEditor()
    {
    	offset.setIdentity();
    }
    
    public void setParent(TransformEditor parent)
    {
    	this.parent = parent;
    }
    
    public TransformEditor getParent()
    {
    	return parent;
    }
    
    public void bindListeners()
    {
        DocumentBinder.bind(xField, (e) -> {
            if (!isNumber(xField)) return;
            float val = Float.parseFloat(xField.getText());
            offset.m03 = val - reference.m03;
            if (showValues) xValueLabel.setText(prefix + strings[4] + (offset.m03 >= 0 ? strings[2] : "") + FormUtils.truncate(offset.m03) + "");
            if (parent !=null && isNumber(parent.xField))
            {
            	float val2 = Float.parseFloat(parent.xField.getText());
            	getParent().xValueLabel.setText(parent.prefix + strings[1] + (val2 - val >= 0 ? strings[2] : "") + FormUtils.truncate(val2 - val) + "");
            }
        });
        
        DocumentBinder.bind(yField, (e) -> {
            if (!isNumber(yField)) return;
            float val = Float.parseFloat(yField.getText());
            offset.m13 = val - reference.m13;
            if (showValues) yValueLabel.setText(prefix + strings[5] + (offset.m13 >= 0 ? strings[3] : "") + FormUtils.truncate(offset.m13) + "");
            if (parent !=null && isNumber(parent.yField))
            {
            	float val2 = Float.parseFloat(parent.yField.getText());
            	parent.yValueLabel.setText(parent.prefix + strings[0] + (val2 - val >= 0 ? strings[2] : "") + FormUtils.truncate(val2 - val) + "");
            }
        });
        DocumentBinder.bind(zField, (e) -> {
            if (!isNumber(zField)) return;
            float val = Float.parseFloat(zField.getText());
            offset.m23 = val - reference.m23;
            if (showValues) zValueLabel.setText(prefix + strings[6] + (offset.m23 >= 0 ? strings[2] : "") + FormUtils.truncate(offset.m23) + "");
            if (parent !=null && isNumber(parent.zField))
            {
            	float val2 = Float.parseFloat(parent.zField.getText());
            	parent.zValueLabel.setText(parent.prefix + strings[7] + (val2 - val >= 0 ? strings[2] : "") + FormUtils.truncate(val2 - val) + "");
            }
            
        });
    }

    // While a field holds no number (cleared, or only a minus sign typed so far) the values and labels are left as they are
    private static boolean isNumber(JTextField field)
    {
        try
        {
            Float.parseFloat(field.getText());
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    public void setFieldsEnabled(boolean enabled) 
    {
    	titleLabel.setEnabled(enabled);
        xField.setEnabled(enabled);
        yField.setEnabled(enabled);
        zField.setEnabled(enabled);   
        if (xValueLabel != null) xValueLabel.setEnabled(enabled);
        if (yValueLabel != null) yValueLabel.setEnabled(enabled);
        if (zValueLabel != null) zValueLabel.setEnabled(enabled);
    }
    
    public void setFieldsVisible(boolean enabled) 
    {
    	titleLabel.setVisible(enabled);
        xField.setVisible(enabled);
        yField.setVisible(enabled);
        zField.setVisible(enabled);  
        
        if (xValueLabel != null) xValueLabel.setVisible(enabled);
        if (yValueLabel != null) yValueLabel.setVisible(enabled);
        if (zValueLabel != null) zValueLabel.setVisible(enabled);
    }
    
    public void showTransform(Matrix4f transform, String title) 
    {
    	xField.setText(transform != null ? transform.m03+"" : "");
    	yField.setText(transform != null ? transform.m13+"" : "");
    	zField.setText(transform != null ? transform.m23+"" : "");
    	reference = transform;
    }
}
