/*
 * Builds a URL-like string by prefixing the domain_host string resource to a value read from the
 * ppgamesdk_conf.properties asset. The asset is reopened and parsed on every call.
 */
package com.norralia.gamesdk.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {
	
	
	
	public  String getProerties(Context context,String valueName){    
        
		Properties properties = new Properties();
		String result="";
        try{        	
        	String domain_host=context.getString(RHelper.getStringResIDByName(context, "domain_host"));
            InputStream in= context.getAssets().open("ppgamesdk_conf.properties");    
            properties.load(in);   
            // A missing key makes getProperty return null, which concatenates to domain_host
            // followed by "null".
            result=domain_host+properties.getProperty(valueName);
            in.close();          
        }catch(Exception e){   
            // A missing asset or resource lands here and the method returns an empty string.
            e.printStackTrace();       
        }        
        return result; 
    }
}
