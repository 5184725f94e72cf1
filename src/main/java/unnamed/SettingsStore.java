package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SettingsStore
{

  public static final int MIN_SIZE_CM = 20;
  public static final int MAX_SIZE_CM = 250;
  public static final int MIN_OFFSET  = 20;
  public static final int MAX_OFFSET  = 250;

  public static final int MIN_RATIO = 10;
  public static final int MAX_RATIO = 300;

  public static final int DEFAULT_LIMIT = 30;

  // assigned in the static block once TAGS is filled
  private static final SettingsStore INSTANCE;

  public static SettingsStore getInstance()
  {
    return INSTANCE;
  }

  protected boolean usingDefaults = true;

  protected boolean showLabels   = true;
  protected boolean showGrid     = false;
  protected boolean showAxes     = true;
  protected float   unitSize     = 1.0f;
  protected float   tolerance    = 0.1f;
  protected float   limit        = 10.0f;
  protected float   ratio        = 2.0f;
  protected float   percentFactor = 2.0f;
  protected float   lineWidth    = 5.0f;
  protected float   fontSize     = 18.0f;

  protected String  label        = null;
  protected int     index        = -1;
  protected float   minimum      = 1.0f;
  protected float   maximum      = 1.0f;
  protected float   offset        = 8.0f;
  protected String  text         = TAGS[37];
  protected int     count        = -1;
  protected float   spacing      = 1.0f;

  protected int mode = 0;

  public boolean  getShowLabels()
  {
    return this.showLabels;
  }

  public boolean getShowGrid()
  {
    return this.showGrid;
  }

  public boolean getShowAxes()
  {
    return this.showAxes;
  }

  public float   getUnitSize()
  {
    return this.unitSize;
  }

  public float   getTolerance()
  {
    return this.tolerance;
  }

  public float   getLimit()
  {
    return this.limit;
  }

  public float    getPercentFactor()
  {
    return this.percentFactor * 0.01f;
  }

  public float   getRatio()
  {
    return this.ratio;
  }

  public String  getLabel()
  {
    return this.label;
  }

  public int     getIndex()
  {
    return this.index;
  }

  public float   getLineWidth()
  {
    return this.lineWidth;
  }

  public float   getFontSize()
  {
    return this.fontSize;
  }

  public float   getMinimum()
  {
    return this.minimum;
  }

  public float   getMaximum()
  {
    return this.maximum;
  }

  public float   getOffset()
  {
    return this.offset;
  }

  public String  getText()
  {
    return this.text;
  }

  public int     getCount()
  {
    return this.count;
  }

  public float   getSpacing()
  {
    return this.spacing;
  }

  public int getMode()
  {
    return this.mode;
  }

  public void setShowLabels(boolean state)
  {
    this.showLabels = state;
    this.usingDefaults = false;
  }

  public void setShowGrid(boolean state)
  {
    this.showGrid = state;
    this.usingDefaults = false;
  }

  public void setShowAxes(boolean state)
  {
    this.showAxes = state;
    this.usingDefaults = false;
  }

  public void setUnitSize(float unitSize)
  {
    this.unitSize = unitSize;
    this.usingDefaults = false;
  }

  public void setTolerance(float Tolerance)
  {
    this.tolerance = Tolerance;
    this.usingDefaults = false;
  }

  public void setLimit(float Limit)
  {
    this.limit = Limit;
    this.usingDefaults = false;
  }

  public void setPercentFactor(float percentFactor)
  {
    this.percentFactor = percentFactor;
    this.usingDefaults = false;
  }

  public void setRatio(float ratio)
  {
    this.ratio = ratio;
    this.usingDefaults = false;
  }

  public void setLabel(String Label)
  {
    this.label = Label;
    this.usingDefaults = false;
  }

  public void setIndex(int Index)
  {
    this.index = Index;
    this.usingDefaults = false;
  }

  public void setLineWidth(float LineWidth)
  {
    this.lineWidth = LineWidth;
    this.usingDefaults = false;
  }

  public void setFontSize(float fontSize)
  {
    this.fontSize = fontSize;
    this.usingDefaults = false;
  }

  public void setMinimum(float Minimum)
  {
    this.minimum = Minimum;
    this.usingDefaults = false;
  }

  public void setMaximum(float Maximum)
  {
    this.maximum = Maximum;
    this.usingDefaults = false;
  }

  public void setOffset(float offset)
  {
    this.offset = offset;
    this.usingDefaults = false;
  }

  public void setText(String Text)
  {
    this.text = Text;
    this.usingDefaults = false;
  }

  public void setCount(int Count)
  {
    this.count = Count;
    this.usingDefaults = false;
  }

  public void setSpacing(float Spacing)
  {
    this.spacing = Spacing;
    this.usingDefaults = false;
  }

  public void setMode(int mode)
  {
    this.mode = mode;
    this.usingDefaults = false;
  }

  public SettingsStore()
  {
    this.usingDefaults = true;
  }

  public void appendToXml(Element parent, String elementName)
  {
    Document doc = parent.getOwnerDocument();
    if (this.usingDefaults)
    {
      return;
    }
    Element gp = doc.createElement(elementName);
    parent.appendChild(gp);
    Element el = null;

    el = doc.createElement(TAGS[1]);
    el.appendChild(doc.createTextNode(String.valueOf(this.showLabels ? 1 : 0)));
    gp.appendChild(el);

    el = doc.createElement(TAGS[25]);
    el.appendChild(doc.createTextNode(String.valueOf(this.showGrid ? 1 : 0)));
    gp.appendChild(el);

    el = doc.createElement(TAGS[4]);
    el.appendChild(doc.createTextNode(String.valueOf(this.showAxes ? 1 : 0)));
    gp.appendChild(el);

    el = doc.createElement(TAGS[30]);
    el.appendChild(doc.createTextNode(String.valueOf(this.unitSize)));
    gp.appendChild(el);

    el = doc.createElement(TAGS[18]);
    el.appendChild(doc.createTextNode(String.valueOf(this.tolerance)));
    gp.appendChild(el);

    el = doc.createElement(TAGS[23]);
    el.appendChild(doc.createTextNode(String.valueOf(this.limit)));
    gp.appendChild(el);

    el = doc.createElement(TAGS[9]);
    el.appendChild(doc.createTextNode(String.valueOf(this.ratio)));
    gp.appendChild(el);

    el = doc.createElement(TAGS[24]);
    el.appendChild(doc.createTextNode(String.valueOf(this.percentFactor)));
    gp.appendChild(el);

    el = doc.createElement(TAGS[14]);
    el.appendChild(doc.createTextNode(String.valueOf(this.lineWidth)));
    gp.appendChild(el);

    el = doc.createElement(TAGS[2]);
    el.appendChild(doc.createTextNode(String.valueOf(this.fontSize)));
    gp.appendChild(el);

    el = doc.createElement(TAGS[15]);
    el.appendChild(doc.createTextNode(String.valueOf(this.mode)));
    gp.appendChild(el);

    if (this.label != null)
    {
      el = doc.createElement(TAGS[35]);
      el.appendChild(doc.createTextNode(this.label));
      gp.appendChild(el);
    }

    el = doc.createElement(TAGS[22]);
    el.appendChild(doc.createTextNode(String.valueOf(this.index)));
    gp.appendChild(el);

    el = doc.createElement(TAGS[0]);
    el.appendChild(doc.createTextNode(String.valueOf(this.minimum)));
    gp.appendChild(el);

    el = doc.createElement(TAGS[19]);
    el.appendChild(doc.createTextNode(String.valueOf(this.maximum)));
    gp.appendChild(el);

    el = doc.createElement(TAGS[36]);
    el.appendChild(doc.createTextNode(String.valueOf(this.offset)));
    gp.appendChild(el);

    if (this.text != null)
    {
      el = doc.createElement(TAGS[32]);
      el.appendChild(doc.createTextNode(this.text));
      gp.appendChild(el);
    }

    el = doc.createElement(TAGS[28]);
    el.appendChild(doc.createTextNode(String.valueOf(this.count)));
    gp.appendChild(el);

    el = doc.createElement(TAGS[6]);
    el.appendChild(doc.createTextNode(String.valueOf(this.spacing)));
    gp.appendChild(el);
  }

  public void loadFromXml(Element parent, String elementName)
  {
    int[] flags=Utils.getFlags();
    Element temp = XmlUtil.findChild(parent, elementName);
    if (temp == null)
    {
      return;
    }
    String data = null;
    data = XmlUtil.getChildText(temp, TAGS[27]);
    if (data != null)
    {
      if (data.equals("1"))
      {
        this.showLabels = true;
        if (flags != null)
        {
          this.showLabels = false;
        }
      }
      else
      {
        this.showLabels = false;
      }
    }

    data = XmlUtil.getChildText(temp, TAGS[7]);
    if (data != null)
    {
      if (data.equals("1"))
      {
        this.showGrid = true;
        if (flags != null)
        {
          this.showGrid = false;
        }
      }
      else
      {
        this.showGrid = false;
      }
    }

    data = XmlUtil.getChildText(temp, TAGS[10]);
    if (data != null)
    {
      if (data.equals("1"))
      {
        this.showAxes = true;
        if (flags != null)
        {
          this.showAxes = false;
        }
      }
      else
      {
        this.showAxes = false;
      }
    }
    data = XmlUtil.getChildText(temp, TAGS[34]);
    if (data != null)
    {
      float value = Float.parseFloat(data);
      float cmValue = new Quantity<>(LengthUnit.METRE, value).to(LengthUnit.CENTIMETER).floatValue();
      if ((cmValue < MIN_SIZE_CM) || (cmValue > MAX_SIZE_CM))
      {
        value = new Quantity<>(LengthUnit.CENTIMETER, 
            MIN_SIZE_CM + (MAX_SIZE_CM - MIN_SIZE_CM) * (value / 100.0f)
            ).to(LengthUnit.METRE).floatValue();
      }
      this.unitSize = value;
    }
    data = XmlUtil.getChildText(temp, TAGS[38]);
    if (data != null)
    {
      float value = Float.parseFloat(data);
      float maxTolerance = 0.29999998f;
      float minTolerance = 0.01f;
      if ((value < 0.0f) || (value > 1.0f))
      {
        value /= 100.0f;
        if (value < minTolerance)
        {
          value = minTolerance;
        }
        if (value > maxTolerance)
        {
          value = maxTolerance;
        }
      }
      this.tolerance = value;
    }
    data = XmlUtil.getChildText(temp, TAGS[20]);
    if (data != null)
    {
      this.limit = Float.parseFloat(data);
    }
    data = XmlUtil.getChildText(temp, TAGS[5]);
    if (data != null)
    {
      this.ratio = Float.parseFloat(data);
    }
    data = XmlUtil.getChildText(temp, TAGS[17]);
    if (data != null)
    {
      this.percentFactor = Float.parseFloat(data);
    }
    data = XmlUtil.getChildText(temp, TAGS[29]);
    if (data != null)
    {
      setFontSize(Float.parseFloat(data));
    }
    data = XmlUtil.getChildText(temp, TAGS[12]);
    if (data != null)
    {
      float value = Float.parseFloat(data);
      float min = 1.0f;
      float max = 30.0f;
      if ((value > max) || (value < min))
      {
        value = min + (max - min) * (value / 100.0f);
      }
      this.lineWidth = value;
    }
    data = XmlUtil.getChildText(temp, TAGS[3]);
    if (data != null)
    {
      this.mode = Integer.parseInt(data);
    }

    data = XmlUtil.getChildText(temp, TAGS[8]);
    if (data != null)
    {
      this.label = data;
    }
    data = XmlUtil.getChildText(temp, TAGS[11]);
    if (data != null)
    {
      this.index = Integer.parseInt(data);
    }
    data = XmlUtil.getChildText(temp, TAGS[16]);
    if (data != null)
    {
      this.minimum = Float.parseFloat(data);
    }
    data = XmlUtil.getChildText(temp, TAGS[31]);
    if (data != null)
    {
      float value = Float.parseFloat(data);
      float min = 0.19999999f;
      float max = 2.5f;
      if ((value > max) || (value < min))
      {
        value = min + (max - min) * (value / 100.0f);
      }
      this.maximum = value;
    }
    data = XmlUtil.getChildText(temp, TAGS[33]);
    if (data != null)
    {
      this.offset = Float.parseFloat(data);
    }
    data = XmlUtil.getChildText(temp, TAGS[26]);
    if (data != null)
    {
      this.text = data;
    }
    data = XmlUtil.getChildText(temp, TAGS[21]);
    if (data != null)
    {
      this.count = Integer.parseInt(data);
    }
    data = XmlUtil.getChildText(temp, TAGS[13]);
    if (data != null)
    {
      this.spacing = Float.parseFloat(data);
    }
    this.usingDefaults = false;
  }
  private static final String[] TAGS;

  static
  {
    String[] tags = new String[39];
    int count = decode("ydYAF9xpdD\\J\"vQYXjD>qQ\u007f\ngeX_g-wQaD\u0008rbY\\x%oQ\u0004ybSM\u0008geX_j4pG\u0005flCAD\u0007g}VKB\"r\u0008geX_l>|P\u0005xlUMG\u0005flCAD\u0008geX_j4pG\u0005}cSMS\u0009xdYM|%q@e\u0007g}VKB\"r\u0009xdYM|%q@e\u0004ybSM\u0017ydYAF9xpdD\\J\"vQYXjD>qQ\u007f\rdhEKN\"arlT\\D>\u0009`b[MY-{Wh\u0007ylOAF9x\u0005xdZA_\u0005wbBF_\u0005}cSMS\u0005xdZA_\rdhEKN\"arlT\\D>\u0008geX_l>|P\u0004`hO\\\ngeX_g-wQaD\u0005wbBF_\u0008rbY\\x%oQ\u0008ac^\\x%oQ\u0007ylOAF9x\u0004`hO\\", '\u0017', 102, tags, 0);
    decode("\u0006\u0016,&3E\u0008\u001c\u001e#!\u0005X\u0012,\u0005\u0005\u0011(0:\u0006\u0006\u0016,&3E\u0004\u001d\u00152!\u0009\u001d\u001f&0$P\u0006*\u0015", '\u0006', 27, tags, count);
    TAGS = tags;
    INSTANCE = new SettingsStore();
  }

  // Decodes a run of length-prefixed chunks into out, starting at count; returns the next free slot.
  private static int decode(String data, int chunkLength, int seed, String[] out, int count)
  {
    int pos = 0;
    while (true)
    {
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      for (int index = 0; index < chars.length; index++)
      {
        int mask;
        switch (index % 7)
        {
        case 0:
          mask = 82;
          break;
        case 1:
          mask = 107;
          break;
        case 2:
          mask = 81;
          break;
        case 3:
          mask = 78;
          break;
        case 4:
          mask = 77;
          break;
        case 5:
          mask = 42;
          break;
        default:
          mask = 115;
          break;
        }
        chars[index] = (char)(chars[index] ^ (seed ^ mask));
      }
      out[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos >= data.length())
      {
        return count;
      }
      chunkLength = data.charAt(pos);
      pos++;
    }
  }
}
