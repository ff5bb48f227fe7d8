/*
 * Resolves a service call to an entry in a binding table and dispatches it through reflection to a
 * client proxy class loaded by name. constructTable loads the proxy and parser classes and
 * replaces bindHash with the parser's static mcBindHash table, so it has to run before call can
 * find any entry. call builds a key from the service name and the runtime types of the input
 * values, looks up the bound name, and invokes the proxy's static call(String, String, Vector)
 * with the key, that name and the input. The three-argument call matches on a given signature
 * string instead, and checkWarning copies messages into a caller's vector.
 */
package com.tcs.mastercraft.webarch.util;

import com.tcs.mastercraft.mctype.ErrorType;
import com.tcs.mastercraft.mctype.MasterCraftClientContext;
import com.tcs.mastercraft.mctype.ServerContext;
import com.tcs.mastercraft.mctype.errlib.Message;
import com.tcs.mastercraft.mctype.errlib.MessageArray;
import com.tcs.mastercraft.mcutil.MasterCraftException;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.xml.sax.helpers.DefaultHandler;

public class EJBCallLookUP extends DefaultHandler implements Serializable {
	private static final long serialVersionUID = -4912891235527647218L;
	public static Hashtable<String, String> bindHash=new Hashtable<String, String>();
	public static Hashtable<String, String> homeHash=new Hashtable<String, String>();
	public static Class<?> genClass = null;
	public static Class<?> genClassforBindProp = null;
	/**
	 * bindHash ends up referring to the parser's own table object, which hashField.get returns as
	 * a reference rather than a copy. Any failure while loading the classes or reading the field
	 * is wrapped in a MasterCraftException.
	 */
	public static void constructTable()
	{
		try
		{
			genClass = Class.forName("com.tcs.mastercraft.clientproxy.EJBCall");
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
	 * Builds name(code;code;...) from the class of each input value. For example, "get" with
	 * inputs [Integer 5, "x"] gives "get(I;Ljava.lang.String)", and an empty vector gives "get()".
	 * The separator is only set after the first code is appended, so skipping a context object at
	 * index 0 leaves no leading ';'.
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
				// The class is compared exactly and only at index 0, so a subclass of the context
				// object, or one at a later index, is still mangled into the key. A null element
				// throws NullPointerException at getClass.
				if(i == 0 && objInVector.getClass() == MasterCraftClientContext.class)
				{
					//if MasterCraftClientContext found, skip this object
					continue;
				}
				String objName = objInVector.getClass().getName();
				// A two-element Vector holding a non-String value and then a String type name
				// carries an explicit type. That name goes into the key, and the wrapper is
				// replaced in the caller's input by the bare value, so the vector handed on to the
				// proxy has changed. For example, [obj, "pkg.Intf"] yields "Lpkg.Intf".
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
	public static Vector call(String svcName, Vector input)
	{
		Vector retVect = null;
		try
		{
			String	mangSvcName = mangleServiceName(svcName,input);
			String	HomeName =bindHash.get(mangSvcName);
			// A key that is missing, or whose bound name is empty, fails here before any class is
			// loaded or method invoked.
			if (HomeName == null || HomeName.equals(""))
			{
				StringBuilder exceptionStr = new StringBuilder("Entry not found for mangled service ");
				exceptionStr.append(mangSvcName);
				exceptionStr.append(" in bindprop.xml");
				throw new MasterCraftException(exceptionStr.toString());
			}
			
			Class[] cls = {Class.forName("java.lang.String"), Class.forName("java.lang.String"),Class.forName("java.util.Vector")};
			Object[] obj = {mangSvcName,HomeName,input};
		
			if(genClass == null){
					genClass = Class.forName("com.tcs.mastercraft.clientproxy.EJBCall");}
			
			retVect=(Vector)genClass.getDeclaredMethod("call",cls).invoke(null,obj);
		} catch (ClassNotFoundException e) {
			throw new MasterCraftException("Encountered ClassNotFoundException",e);
		} catch (NoSuchMethodException e) {
			throw new MasterCraftException("No method call found",e);
		} catch (InvocationTargetException e) {
			// A MasterCraftException thrown inside the proxy is rethrown unchanged and any other
			// cause is wrapped. If the cause is null, nothing is thrown and the method returns
			// null.
			Throwable exp = e.getCause();
			if(exp != null && exp instanceof MasterCraftException){
				throw (MasterCraftException)e.getCause();
			}
			else if(exp != null){
				throw new MasterCraftException(exp);
			}
		} catch (IllegalAccessException e) {
			throw new MasterCraftException("No access to call call method thru reflection",e);
		}
		
		return retVect;
	}
	/**
	 * Matches entries by service name and signature; svcSignature must include its parentheses,
	 * e.g. "(I;J)". The entry with that name and signature is taken, and the passed key is the
	 * bare name without signature.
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
				// Each key is split at '(' and the rest at ')': "get(I;J)" gives the name "get"
				// and the signature "I;J". For "get()", splitting ")" at ')' leaves no elements,
				// so that entry matches only a two-character svcSignature such as "()".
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
			// If nothing matched, mangSvcName is still null, so the message reads "Service
			// Signature Mismatch null in bindprop.xml".
			if (HomeName == null || HomeName.equals(""))
			{
				StringBuilder exceptionStr = new StringBuilder("Service Signature Mismatch ");
				exceptionStr.append(mangSvcName);
				exceptionStr.append(" in bindprop.xml");
				throw new MasterCraftException(exceptionStr.toString());
			}
			
			Class[] cls = {Class.forName("java.lang.String"), Class.forName("java.lang.String"),Class.forName("java.util.Vector")};
			Object[] obj = {mangSvcName,HomeName,input};
		
			if(genClass == null){
					genClass = Class.forName("com.tcs.mastercraft.clientproxy.EJBCall");}
			
			retVect=(Vector)genClass.getDeclaredMethod("call",cls).invoke(null,obj);
		} catch (ClassNotFoundException e) {
			throw new MasterCraftException("Encountered ClassNotFoundException",e);
		} catch (NoSuchMethodException e) {
			throw new MasterCraftException("No method call found",e);
		} catch (InvocationTargetException e) {
			Throwable exp = e.getCause();
			if(exp != null && exp instanceof MasterCraftException){
				throw (MasterCraftException)e.getCause();
			}
			else if(exp != null){
				throw new MasterCraftException(exp);
			}
		} catch (IllegalAccessException e) {
			throw new MasterCraftException("No access to call call method thru reflection",e);
		}
		
		return retVect;
	}
	/**
	 * Turns the eight wrapper class names into one-letter codes and keeps array class names, which
	 * start with '[', unchanged. Any other class name is prefixed with 'L' and gets no trailing
	 * ';', because ';' already separates codes in the key. For example, java.util.Date gives
	 * "Ljava.util.Date" and int[] stays "[I".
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
	 * retCode is not read: every message currently in ServerContext.getMessageArray is appended to
	 * svcMsg in order, and svcMsg is not cleared first.
	 */
	public static void checkWarning(ErrorType retCode, Vector<Message> svcMsg){
		MessageArray msgArr = ServerContext.getMessageArray();
		for(int i=0; i<msgArr.size(); i++){
			svcMsg.addElement(msgArr.elementAt(i));
		}
	}
	/**
	 * Appends every message of the given array to svcMsg in order, keeping what svcMsg already
	 * holds.
	 */
	public static void checkWarning(MessageArray msgArr, Vector<Message> svcMsg){
		for(int i=0; i<msgArr.size(); i++){
			svcMsg.addElement(msgArr.elementAt(i));
		}
	}
}
