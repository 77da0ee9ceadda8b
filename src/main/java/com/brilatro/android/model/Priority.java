/*
 * Holds one priority level read from storage, with the column and XML key names used to map it.
 * Its fields are set once in the constructor and only read afterwards. Equality and hashing depend
 * on the id alone, and the display text is the name.
 */
package com.brilatro.android.model;

public class Priority {
	public static final String TAB = "priority";
	public static final String FLD_ID = "guid";
	public static final String FLD_NAME = "name";
	public static final String FLD_ORDER = "orderNum";
	public static final String FLD_COLOR = "color";
	public static final String FLD_IS_DUE_BY = "isDueBy";
	public static final String FLD_IS_DEFAULT = "isDefault";
	public static final String FLD_DESCRIPTION = "description";
		
	public static final String XML_ID = "id";  	    					
	public static final String XML_ORDER = "order";

	public static String PRIORITY_HIGH = "High";
	public static String PRIORITY_NORMAL = "Normal";
	public static String PRIORITY_LOW = "Low";

	public static final String[] TAB_FIELDS = { FLD_ID, FLD_NAME, FLD_ORDER, FLD_COLOR, FLD_IS_DUE_BY, FLD_IS_DEFAULT, FLD_DESCRIPTION, };
		
	/**
	 * The constructor always overwrites this, so an instance's id is exactly the value passed in,
	 * which may be null.
	 */
	private String _id = PRIORITY_NORMAL;
	private String _name;
	private int _order;
	private String _color;
	private boolean _isDueBy;
	private boolean _isDefault;
	private String _description;
	
	public Priority(String id, String name, int order, String color, boolean isDueBy, boolean isDefault, String description)
	{
		_id = id;
		_name = name;
		_order = order;
		_color = color;
		_isDueBy = isDueBy;
		_isDefault = isDefault;
		_description = description;
	}
	
	public String GetID() { return _id; }
	
	public String GetName() { return _name; }
	
	public int GetOrder() { return _order; }
	
	public String GetColor() { return _color; }

	public boolean IsDueBy() { return _isDueBy; }

	public boolean IsDefault() { return _isDefault; }

	public String GetDescription() { return _description; }
	
	@Override
	public boolean equals(Object o)
	{
		boolean result = false;
		// Accepts o only if it is an instance of this object's class or a subclass; two priorities
		// with the same id are equal even if their names or colours differ.
		if ((o != null) && (getClass().isInstance(o)))
		{
			Priority p = (Priority)o;
			result = GetID().equals(p.GetID());
		}
		return result;
	}

	@Override
	public int hashCode()
	{
		// A null id hashes to 0, keeping hashCode consistent with equals on the id.
		return (GetID() == null) ? 0 : GetID().hashCode();
	}
    
    @Override
    public String toString() {
            return GetName();
    }
}
