/*
 * Mutable holder that pairs an id with a builder class and a validator, plus an editable flag that
 * starts false; all other fields start null and are reached through plain accessors.
 */
package taiji.snappy.web.bean;

import taiji.snappy.web.validator.Validator;

public class ElementResource {
	private String id = null;
	private Class<?> builder = null;
	private Validator validator = null;
	private boolean editable = false;
	
	public ElementResource(){
		
	}
	
	/**
	 * Sets three of the four fields; editable stays false until setEditable is called.
	 */
	public ElementResource(String id, Class<?> builder, Validator validator){
		this.id = id;
		this.builder = builder;
		this.validator = validator;
	}
	
	public Class<?> getBuilder() {
		return builder;
	}

	public void setBuilder(Class<?> builder) {
		this.builder = builder;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public Validator getValidator() {
		return validator;
	}

	public void setValidator(Validator validator) {
		this.validator = validator;
	}
}
