/*
 * Resolves a service call to a binding entry the same way as the reflection-based lookup, but
 * calls POJOCall.call directly. constructTable loads POJOCall and the parser class by name and
 * takes the parser's static mcBindHash table as bindHash, which call needs in order to find
 * entries. Building keys from input types, matching on a signature, and copying messages in
 * checkWarning follow the same code as in EJBCallLookUP.
 */
package com.tcs.mastercraft.webarch.util;

import com.tcs.mastercraft.clientproxy.POJOCall;
import com.tcs.mastercraft.mctype.ErrorType;
import com.tcs.mastercraft.mctype.MasterCraftClientContext;
import com.tcs.mastercraft.mctype.ServerContext;
import com.tcs.mastercraft.mctype.errlib.Message;
import com.tcs.mastercraft.mctype.errlib.MessageArray;
import com.tcs.mastercraft.mcutil.MasterCraftException;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.xml.sax.helpers.DefaultHandler;

public class POJOLookUP extends DefaultHandler implements Serializable {
	private static final long serialVersionUID = 3138704372523879729L;
	public static Hashtable<String, String> bindHash=new Hashtable<String, String>();
	public static Hashtable<String, String> homeHash=new Hashtable<String, String>();
	public static Class<?> genClass = null;
	public static Class<?> genClassforBindProp = null;
	/**
	 * bindHash becomes the parser's own table object, and any failure while loading or reading it
	 * is rethrown as a MasterCraftException.
	 */
	public static void constructTable()
	{
		try
		{
			genClass = Class.forName("com.tcs.mastercraft.clientproxy.POJOCall");
			genClassforBindProp = Class.forName("com.tcs.mastercraft.clientproxy.MCBindPropParser");
			Field hashField = genClassforBindProp.getDeclaredField("mcBindHash");
			bindHash=(Hashtable<String, String>) hashField.get(null);
			int i= 1;
			Enumeration keys = bindHash.keys();
			for ( ; keys.hasMoreElements(); )
			{
				String ServiceIdKey =	(String)keys.nextElement();
				String BeanIntfName= (String)bindHash.get(ServiceIdKey);
				i++;
			}
		}
		catch(Exception e)
		{
			throw new MasterCraftException("Error encountered due to failure in function 'ConstructTable():returns void' of class EJBCallLookUP ",e);
		}
	}
	/**
	 * Example: "save" with inputs [a context object, Long 7, [obj, "pkg.Intf"]] skips index 0,
	 * appends "J" and then "Lpkg.Intf", returns "save(J;Lpkg.Intf)", and replaces index 2 of input
	 * with obj.
	 */
	public static String mangleServiceName(String servName, Vector input)
	{
		int inputSize = input.size();
		StringBuilder keyName = new StringBuilder (servName);
		keyName.append("(");
		String seperator = "";
		if (inputSize != 0)
		{
			for (int i =0; i < inputSize; i++)
			{
				
				Object objInVector = input.get(i);
				if(i == 0 && objInVector.getClass() == MasterCraftClientContext.class)
				{
					//if MasterCraftClientContext found, skip this object
					continue;
				}
				String objName = objInVector.getClass().getName();
				if (objInVector instanceof Vector)
				{
					Vector vectorForIntfInfo = (Vector)objInVector;
					if ((vectorForIntfInfo.size() == 2) && 
							(!(vectorForIntfInfo.get(0) instanceof String)) 
							&&((vectorForIntfInfo.get(1) instanceof String)))
					{
						objName = vectorForIntfInfo.get(1).toString();
						input.set(i,vectorForIntfInfo.get(0));
					}
				}
				keyName.append(seperator);
				keyName.append(getMangleAbbr(objName));
				seperator = ";";
			}
		}
		keyName.append(")");
		return keyName.toString();
	}
	/**
	 * There is no try block here, so the not-found exception and anything POJOCall.call throws
	 * reach the caller unwrapped.
	 */
	public static Vector call(String svcName, Vector input)
	{
		Vector retVect = null;
			String	mangSvcName = mangleServiceName(svcName,input);
			String	HomeName =bindHash.get(mangSvcName);
			if (HomeName == null || HomeName.equals(""))
			{
				StringBuilder exceptionStr = new StringBuilder("Entry not found for mangled service ");
				exceptionStr.append(mangSvcName);
				exceptionStr.append(" in bindprop.xml");
				throw new MasterCraftException(exceptionStr.toString());
			}
			// input may already have been rewritten by mangleServiceName, with typed wrappers
			// replaced by their bare values.
			retVect = POJOCall.call(mangSvcName, HomeName, input);
		return retVect;
	}
	/**
	 * Name and signature matching as in EJBCallLookUP; here every exception, including the
	 * mismatch one, is wrapped in a new MasterCraftException.
	 */
	public static Vector call(String svcName, String svcSignature,Vector input)
	{
		Vector retVect = null;
		try
		{
			String	mangSvcName = null;
			String	HomeName=null;
			Set ms = bindHash.entrySet();
			Iterator i = ms.iterator();
			while(i.hasNext()){
				Map.Entry me = (Map.Entry)i.next();
				String completeBindPropEntry = (String) me.getKey();
				// "name(I;J)" splits into "name" and "I;J". A "name()" key leaves an empty
				// signature array, which matches only a two-character svcSignature.
				String[] onlyServiceName = completeBindPropEntry.split("\\(");
				String[] onlyServiceSignature  = onlyServiceName[1].split("\\)");
				if(onlyServiceName[0].equals(svcName)){
					if(onlyServiceSignature.length==0){
						if(svcSignature.length()==2){
							mangSvcName = onlyServiceName[0];
							HomeName = (String) me.getValue();
							break;
						}
					}else{
						if(svcSignature.equals("("+onlyServiceSignature[0]+")")){
							mangSvcName = onlyServiceName[0];
							HomeName = (String) me.getValue();
							break;
						}
					}

				}
			}
			
			// With no match, mangSvcName is still null and the text becomes "Service Signature
			// Mismatch null in bindprop.xml" before the catch below wraps it.
			if (HomeName == null || HomeName.equals(""))
			{
				StringBuilder exceptionStr = new StringBuilder("Service Signature Mismatch ");
				exceptionStr.append(mangSvcName);
				exceptionStr.append(" in bindprop.xml");
				throw new MasterCraftException(exceptionStr.toString());
			}
			retVect = POJOCall.call(mangSvcName, HomeName, input);
			
		} catch (Exception e) {
			throw new MasterCraftException(e);
			
		}
		return retVect;
	}
	/**
	 * Examples: java.lang.Boolean gives "Z", "[I" for int[] is kept as is, and java.lang.String
	 * gives "Ljava.lang.String".
	 */
	private static String getMangleAbbr(String Name)
	{
		String retString = null;
		if (Name.equals("java.lang.Integer"))
		{
			retString = "I";
		}
		else if (Name.equals("java.lang.Long"))
		{
			retString = "J";
		}
		else if (Name.equals("java.lang.Short"))
		{
			retString = "S";
		}
		else if (Name.equals("java.lang.Byte"))
		{
			retString = "B";
		}
		else if (Name.equals("java.lang.Character"))
		{
			retString = "C";
		}
		else if (Name.equals("java.lang.Float"))
		{
			retString = "F";
		}
		else if (Name.equals("java.lang.Double"))
		{
			retString = "D";
		}
		else if (Name.equals("java.lang.Boolean"))
		{
			retString = "Z";
		}
		else if (Name.regionMatches(0,"[",0,1))
		{
			retString = Name;
		}

		else
		{
			retString = "L" + Name;
		}
		return retString;
	}
	/**
	 * retCode is ignored: the current messages from ServerContext.getMessageArray are appended to
	 * svcMsg in order.
	 */
	public static void checkWarning(ErrorType retCode, Vector<Message> svcMsg){
		MessageArray msgArr = ServerContext.getMessageArray();
		for(int i=0; i<msgArr.size(); i++){
			svcMsg.addElement(msgArr.elementAt(i));
		}
	}
	public static void checkWarning(MessageArray msgArr, Vector<Message> svcMsg){
		for(int i=0; i<msgArr.size(); i++){
			svcMsg.addElement(msgArr.elementAt(i));
		}
	}
}
