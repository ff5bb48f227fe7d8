package com.tcs.mastercraft.webarch.communication;

import com.tcs.mastercraft.mctype.ServerContext;
import com.tcs.mastercraft.mcutil.MasterCraftException;

import java.io.Serializable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class POJOInstance extends MidwareSpecDtls implements Serializable {
	
	/** Object serialization */
	private static final long serialVersionUID = 4875091632106490211L;

	/** The private holder for the context instance. */
	private static Context ctx;
	
	private static final Log log = LogFactory.getLog(POJOInstance.class);

	/**
	 * Accessor for ctx.
	 * 
	 * @return InitialContext to be used.
	 */
	public static Context getCtx() {
		return ctx;
	}

	/**
	 * Setter for ctx.
	 * 
	 * @param ictx
	 *            Sets the value for context.
	 */
	public static void setCtx(Context ictx) {
		// ctx is static and shared by all instances. Building any POJOInstance replaces the
		// context every other caller sees.
		ctx = ictx;
	}

	/**
	 * Sets the POJOContext for the object used for creating an POJO instance.
	 * 
	 * @param httpURL
	 *            - Url to cross-reference POJO container.
	 * @param usrId
	 *            - User Id if an authentication is required.
	 * @param passWd
	 *            - Password for authentication.
	 */
	public POJOInstance(String httpURL, String usrId, String passWd) {
		// The context is built first, so a NamingException aborts the constructor before the table
		// is filled.
		setCtx(getInitialContext(httpURL, usrId, passWd));
		midArchSpectable.put("MidwareName", "POJO");
		midArchSpectable.put("POJOContext", ctx);
		
	}

	/**
	 * Sets the POJOContext for the object used for creating an POJO instance.
	 * 
	 * @param httpURL
	 *            - Url to cross-reference POJO container.
	 */
	public POJOInstance(String httpURL) {
		setCtx(getInitialContext(httpURL, null, null));
		midArchSpectable.put("MidwareName", "POJO");
		midArchSpectable.put("POJOContext", ctx);
		
	}

	/**
	 * Returns the Context storage of the object.
	 * 
	 * @return Context for use by the POJO Table Handler.
	 */
	public static Context getContext() {
		return ctx;
	}

	private static Context getInitialContext(String url, String user,
			String password) {
		log
				.debug(" Entering function 'getInitialContext"
						+ "(String url , String user , String password):"
						+ "returns Context' of class POJOInstance ");
		javax.naming.Context ctxt = null;
		Properties p = new Properties();
		try {
			// The url, user and password given take the place of the system properties. An empty
			// default marks a property as unset.
			String providerClass = System.getProperty("POJOContextProviderClass", "");
			String providerUrl = (url != null) ? url : System.getProperty("POJOCONTEXTURL", "");
			String securityPrincipal = (user != null) ? user : System.getProperty("POJOContextSecurityPrincipal", "");
			String securityCredential = (password != null) ? password : System.getProperty("POJOContextSecurityCredential", "");
			
			p.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, providerClass);
		    p.put(javax.naming.Context.PROVIDER_URL, providerUrl);            
		    // Principal and credentials are added only when the principal is non-empty. The
		    // credential itself may be empty.
		    if(!securityPrincipal.equals("")){
		    	p.put(javax.naming.Context.SECURITY_PRINCIPAL, securityPrincipal); 
		    	p.put(javax.naming.Context.SECURITY_CREDENTIALS, securityCredential); 
		    }
			
			// If either the provider class or the URL is empty, the properties built above are
			// dropped and the no-argument InitialContext is used instead.
			if (providerClass.equals("") || providerUrl.equals("")) {
				ServerContext.customInfo(51," Initial Context being" +
				" initialized with default parameters", new Object[0]);
				ctxt = new InitialContext();
				ServerContext.customInfo(51,
						" Returning from function 'getInitialContext("
								+ "String url , String user ,"
								+ " String password):returns Context' of class"
								+ " POJOInstance ", new Object[0]);
				return (ctxt);
			} else {
				// the credentials are masked before the properties are logged
				Properties logged = (Properties) p.clone();
				if (logged.containsKey(javax.naming.Context.SECURITY_CREDENTIALS)) {
					logged.put(javax.naming.Context.SECURITY_CREDENTIALS, "****");
				}
				ServerContext.customInfo(51," Initial Context being" +
						" initialized with properties " +logged, new Object[0]);
				ctxt = new InitialContext(p);
				ServerContext.customInfo(51,
						" Returning from function 'getInitialContext(String"
								+ " url , String user , String password):returns"
								+ " Context' of class POJOInstance ", new Object[0]);
				return (ctxt);
			}

		} catch (NamingException namingexception) {
			// The wrapper is thrown without a throws clause, so constructors surface naming
			// failures as an unchecked exception.
			throw new MasterCraftException(
					" Error encountered due "
							+ "to Exception in Naming in the function "
							+ "'getInitialContext(String url , String user ,"
							+ " String password)' ", namingexception);
		}		
	}
}
