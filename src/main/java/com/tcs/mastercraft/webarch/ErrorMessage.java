package com.tcs.mastercraft.webarch;

import com.tcs.mastercraft.mcutil.MasterCraftException;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Responsible for looking up error message descriptions
 * from an error message file.
 */
public class ErrorMessage implements Serializable{

	private static final long serialVersionUID = -2374642756399233796L;

	/**
     * Fetches Error Message for given error number
     * @param errcode Error number for which description is needed
     * @param fileName FileName from where error description has to be fetched
     * @return Error description corresponding to given Error number
     */
    public static String getErrMsg(int errcode,String fileName){
    	RandomAccessFile raf = null;
    	String check;
    	 try {			
			// The file is read line by line; a line matches when its first whitespace-separated
			// token equals the decimal form of errcode, so code 42 matches "42 Disk full" but not
			// "042 Disk full".
			raf =  new RandomAccessFile(fileName,"r");
			// Returned unchanged when no line matches, or when the matching line holds only the
			// code.
			check = "This Error has not been modeled";
		} catch (IOException e1) {
			throw new MasterCraftException("IOExceptionMessage",e1);
		}
  			try {
  				String str=null,strtmp=null;
  				StringTokenizer strtok;
  				String err_tok=String.valueOf(errcode);
    	  		while((str=raf.readLine())!=null){
    	            strtok=new StringTokenizer(str);
    	    		if(strtok.hasMoreTokens()){
    					strtmp=strtok.nextToken();
    	    			if (strtmp.equals(err_tok)){
    	    				if(strtok.hasMoreTokens())
    	    		             check=str.substring(str.indexOf(strtok.nextToken(), str.indexOf(strtmp) + strtmp.length()));
    	    			    // Only the first matching line counts; later duplicates of the same
    	    			    // code are ignored.
    	    			    break;
    	    		    }
    	    		}
    			}
    		}catch(IOException e){
    			throw new MasterCraftException(" Error encountered in function 'getErrMsg(int errcode,String fileName):returns String' of class\tErrMsg",e);
    		}finally{
    			// Closes the file on every path; an IOException here replaces any exception
    			// already on its way out.
    			try{
	    			raf.close();	    			
    			}catch (IOException e1) {
    				throw new MasterCraftException("IOExceptionMessage",e1);
    			}
    		}
    	 return check;
    }
}
