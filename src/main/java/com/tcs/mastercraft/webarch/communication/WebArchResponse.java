package com.tcs.mastercraft.webarch.communication;

import java.io.Serializable;
import java.util.Vector;

/**
 * Base of all responses. It holds the subject, type and returned objects, and subclasses define
 * handle.
 */
public abstract class WebArchResponse implements Serializable
{
	/**
	 * variable to hold the serialVersionUID
	 */
	private static final long serialVersionUID = 1440535134297042502L;
	
	/**
	 *	variable to hold subject value
	*/
	private String subject;
	
	/**
	 * Variable to hold Type Value
	*/
	private String type;
	
	/**
	 * Variable to hold retObj value
	*/
	private java.util.Vector retObjs;
	
	/**
	 * Abstract method to handle the response
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public abstract Vector handle();

	/**
 	 * Method to return the subject
 	 * @return subject
	 */
	public String getSubject()
	{
		return subject;
	}
	
	/**
	 * Method to Set the subject
	 * @param isubject
	 */
	public void setSubject(
	        String isubject)
	{
	    this.subject = isubject;
	}
	
	/**
	 * Method to return the type
	 * @return type
	*/
	public String getType()
	{
		return type;
	}
	
	
	/**
	 * Method to set the type
	 * @param itype
	 */
	public void setType(
	        String itype)
	{
	    this.type = itype;
	}
	
	/**
	 * Method to return the retObj
	 * @return retObj
	 */
	public Vector getRetObjs()
    {
        // This is null until setRetObjs is called, and the vector is returned as stored, not
        // copied.
        return retObjs;
    }

    /**
	 * Method to set the retObj
	 * 
	 * @param iretObjs
	 */	
    public void setRetObjs(
            java.util.Vector iretObjs)
    {
        this.retObjs = iretObjs;
    }

}
