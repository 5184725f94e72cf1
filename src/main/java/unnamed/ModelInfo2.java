/*
 * Holds a model's name, path, description and ModelSource, and exposes them through annotated
 * getters. toText serializes them as one tab-separated line, and writeTo writes that line to a
 * stream. evaluate resolves property expressions against this object through PropertyReader. When
 * the static Session array is non-null, toText also calls Session.check while building the line.
 */
package unnamed;

import annotations.Annotation;

import java.io.DataOutputStream;

public class ModelInfo2
{

	public Object evaluate(String expression)
	{
		return PropertyReader.read(expression, this);
	}
	
	@Annotation
	public Object evaluateAsString(String expression)
	{
		Object result=evaluate(expression);
		if (result==null)
			return new String();
		
		return result.toString();
	}
	
	
	
	private String name = "";

	@Annotation
	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	private String path = "";

	@Annotation
	public  String getPath()
	{
		return path;
	}

	String description = "";

	ModelSource source;

	/**
	 * Field separator for toText: despite the name, it holds a tab character.
	 */
	private static final String EMPTY = "\t";

	private static final String NEWLINE = "\n";


	@Annotation
	public String getDescription()
	{
		return description;
	}


	@Annotation
	public String getSourceId()
	{
		// Requires a non-null source, and toText depends on this through getSourceId and
		// getSourceLabel.
		return source.getId();
	}

	@Annotation
	public String getSourceLabel()
	{
		return source.getLabel();
	}


	public ModelSource getSource()
	{
		return source;
	}

	public ModelInfo2(String name, String path, String description, ModelSource source)
	{
		this.name=name;
		this.path=path;
		this.description=description;
		this.source=source;
	}

private static Session[] cache;
	
	 static {
		if (getCache()!= null) {
		    setCache(new Session[2]);
		}
	    }


	/**
	 * Fields go in the order name, source label, source id, path and description, each followed by
	 * a tab, and the line ends with a newline. For example, "m", "L", "7", "p", "d" gives
	 * "m\tL\t7\tp\td\t\n".
	 */
	public String toText()
	{
	    Session[] caches = getCache();
		String result="";
		result+=name;
		result+=EMPTY;
		result+=getSourceLabel();
		result+=EMPTY;
		result+=getSourceId();
		if (caches!= null) {
		    Session.check(EMPTY);
		}
		result+=EMPTY;
		result+=path;
		result+=EMPTY;
		result+=description;
		result+=EMPTY;
		result+=NEWLINE;
		return result;
	}

	/**
	 * writeBytes keeps only the low byte of each char. An IOException is logged, and true is still
	 * returned.
	 */
	public boolean writeTo(DataOutputStream out)
	{
		try
		{
			out.writeBytes(toText());
		}
		catch (Exception e)
		{
			Log.logger.error(Log.stackTrace(e));
		}
		return true;
	}

    public static void setCache(Session[] cache) {
	ModelInfo2.cache = cache;
    }

    public static Session[] getCache() {
	return cache;
    }

}
