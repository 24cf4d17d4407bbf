/*
 * Builds the ad-request URL for one ad view and starts each request on its own background thread.
 * startRequest wraps the caller's extra query text in a FeedQueryTask. On the worker thread that
 * task calls buildRequestUrl and fetches the URL, and the outcome reaches the view's handler.
 * buildRequestUrl reads device values from DeviceContext, this builder's own fields, keyword and
 * query entries, and global TargetingParams. It also records timing steps and the final URL in
 * ConfigStore under cacheKey. The view and the ad container are held only through weak references,
 * so the builder does not keep either one reachable.
 */
package com.mobclix.android.sdk;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * Builds ad request URLs and runs ad requests for an ad view.
 */
public final class AdRequestBuilder {
	/**
	 * The AdView2 that created this builder. FeedQueryTask and the non-fullscreen keyword and
	 * query walks read it. get() returns null once the view is collected.
	 */
	WeakReference ownerRef = null;
	/**
	 * Supplies the keyword entries for fullscreen ads. It stays null until setAdContainer is
	 * called. A fullscreen keyword or query build before that throws, and the catch makes it
	 * return "".
	 */
	private WeakReference containerRef = null;
	/**
	 * Taken from the view at construction. Every success or failure message from this builder's
	 * request tasks is posted here.
	 */
	Handler handler = null;
	
    /**
     * Thread of the most recent request. It is read and written only while holding this object's
     * monitor.
     */
    private Thread worker;
    private String adType = null;
    private String cacheKey = null;
    private String creativeId = null;
    private String adId = null;
    private String adUrl = null;
    private String adSpace = null;
    private String ipAddress = null;
    private boolean testMode = false;
	private boolean appPermitted = false; 
    /**
     * Sent as the o parameter and incremented once per URL that reaches that step. The first URL
     * carries o=0.
     */
    private int requestCount;
    /**
     * Stays null if ConfigStore.getInstance throws, because the constructor swallows that
     * exception.
     */
    private ConfigStore settings;

    /**
     * Create a new AdRequestBuilder from an AdView.
     * @param adView
     */
    AdRequestBuilder(AdView2 adView) {
		// Size and cacheKey are read once here. If the view later assigns new values to these
		// fields, this builder does not see them.
		adType        = adView.getAdSize();
		requestCount  = 0;
		cacheKey      = adView.cacheKey;
        try{
            settings = ConfigStore.getInstance();
        }
        catch(Exception e){};
        
		handler         = adView.getHandler();
		ownerRef = new WeakReference<AdView2>(adView);
    }

    /**
     * Must be called before a fullscreen request, because fullscreen keywords and queries come
     * only from this container.
     */
    final void setAdContainer(AdContainer container){
        containerRef = new WeakReference<AdContainer>(container);
    }
    final void setAdSpace(String s){
        adSpace = s;
    }
    final String getAdSpace(){
        return adSpace;
    }
    final String getIpAddress(){
        return ipAddress;
    }
	final void setAppPermitted(boolean p){
		appPermitted = p;
	}
	final boolean isAppPermitted(){
		return appPermitted;
	}

    /**
     * Each call starts a fresh thread and overwrites worker without interrupting the previous one.
     * Only the latest request can then be stopped through stopRequest.
     */
    final void startRequest(String queryString){
		synchronized (this) {
	        FeedQueryTask ad = new FeedQueryTask(this, queryString);
	        worker = new Thread(ad);
	        worker.start();
		}
    }

    /**
     * The interrupt is noticed by FeedRequestTask only after the response body has been read. It
     * then reports -999998 instead of success. Clearing worker makes a second call do nothing.
     */
    final void stopRequest(){
    	synchronized (this) {
    		if(worker != null){
	            worker.interrupt();
	            worker = null;
    		}
    	}
    }

    /**
     * Returns the full request URL, or "" if any step throws. FeedRequestTask treats an empty URL
     * as a failure with code -503. Parameters are appended in a fixed order, and each
     * startStep/finishStep pair times one group of them. For example, creativeId "abc" gives
     * "<server>?p=android&cr=abc&rt=...". With neither a creative id nor an ad id, the URL carries
     * "&i=<app id>&s=<ad size>" instead.
     */
    final String buildRequestUrl(String queryParams){
        StringBuffer urlBuffer = new StringBuffer();
        // temp is the handle of the current timing step. Each settings call returns the handle
        // that must be passed to the next call.
        String temp = settings.startGroup(cacheKey);
        temp = settings.startStep(temp,"build_request");
        // keyword and query parameters
        String kParams = buildKeywordParams();
        String qParams = buildQueryParams();
        
        try{
            DeviceContext dc = DeviceContext.getInstance();
        
            temp = settings.startStep(temp,"ad_feed_id_params");
            urlBuffer.append(dc.getAdServer()); 
			urlBuffer.append("?p=android");
			// Precedence is creative id first, then ad id, then application id plus ad size. adurl
			// is added only when there is no creative id.
			if (creativeId != null && !creativeId.equals("")){
   			    urlBuffer.append("&cr="); 
			    urlBuffer.append(URLEncoder.encode(creativeId,"UTF-8"));
			} else {
			    if(adId != null && !adId.equals("")){
    			    urlBuffer.append("&a="); 
			        urlBuffer.append(URLEncoder.encode(adId,"UTF-8"));                
			    } else {
			        // Build the non universal portion of the url using the context objects
			        urlBuffer.append("&i=");
			        urlBuffer.append(URLEncoder.encode(dc.getApplicationId(),"UTF-8")); 
			        urlBuffer.append("&s=");
			        urlBuffer.append(URLEncoder.encode(adType,"UTF-8"));
			    }
				if (adUrl != null && !adUrl.equals("")){
					urlBuffer.append("&adurl=");
					urlBuffer.append(URLEncoder.encode(adUrl,"UTF-8"));
				}
			}

            urlBuffer.append("&rt=");
            urlBuffer.append(URLEncoder.encode(dc.getRuntime(),"UTF-8"));
            
            urlBuffer.append("&rtv=");
            urlBuffer.append(URLEncoder.encode(dc.getRuntimeVersion(),"UTF-8"));
            
            temp = settings.finishStep(temp);
            temp = settings.startStep(temp,"software_env");
            
            urlBuffer.append("&av=");
            urlBuffer.append(URLEncoder.encode(dc.getApplicationVersion(),"UTF-8"));
            
            urlBuffer.append("&v=");
            // The one-argument URLEncoder.encode uses the platform default encoding rather than
            // UTF-8.
            urlBuffer.append(URLEncoder.encode(DeviceContext.getSdkVersion()));
            
            urlBuffer.append("&ct=");
            urlBuffer.append(URLEncoder.encode(dc.getConnectionType()));

            temp = settings.finishStep(temp);

            urlBuffer.append("&ue=");
            urlBuffer.append(URLEncoder.encode(dc.getDeviceId(),"UTF-8"));
            
            urlBuffer.append("&andide=");
            urlBuffer.append(URLEncoder.encode(dc.getAndroidId(),"UTF-8"));
            
            temp = settings.startStep(temp,"hardware_env");
            
            urlBuffer.append("&dm=");
            urlBuffer.append(URLEncoder.encode(dc.getDeviceModel(),"UTF-8"));
            
            urlBuffer.append("&hwdm=");
            urlBuffer.append(URLEncoder.encode(dc.getHardwareModel(),"UTF-8"));
            
            urlBuffer.append("&sv=");
            urlBuffer.append(URLEncoder.encode(dc.getSystemVersion(),"UTF-8"));
	       
	       	urlBuffer.append("&ua=");
            urlBuffer.append(URLEncoder.encode(dc.getUserAgent(),"UTF-8"));
            
            // jb is sent only when the jailbreak status is known. Otherwise the parameter is
            // absent.
            if(dc.hasJailbreakStatus()){
                if(dc.isJailbroken())        urlBuffer.append("&jb=1");
                else			  urlBuffer.append("&jb=0");
            }

            temp = settings.finishStep(temp);
            temp = settings.startStep(temp,"ad_view_state_id_params");
			
			urlBuffer.append("&o=");
			// The post-increment sends the old value. The counter has already grown even if a
			// later step throws and the method returns "".
			urlBuffer.append(requestCount++);

			// ap=1 only when the app is permitted and DeviceContext allows ap for this ad size.
			// Every other case sends ap=0.
			if (this.appPermitted) {
				DeviceContext.getInstance();
				if (DeviceContext.isApAllowed(adType)){
					urlBuffer.append("&ap=1");
				} else {
					urlBuffer.append("&ap=0");
				}
			} else {
				urlBuffer.append("&ap=0");
			}
			
			if (adSpace != null && !adSpace.equals("")){
			    urlBuffer.append("&as=");
			    urlBuffer.append(URLEncoder.encode(adSpace));
			}
			
			if(testMode) {
				urlBuffer.append("&t=1");
			}
            
            temp = settings.finishStep(temp);
            temp = settings.startStep(temp,"geo_lo");

            // ll is skipped when getLatLon returns the text "null". mcc, mnc and ip below are
            // skipped on a real null or that same text.
            if(!dc.getLatLon().equals("null")){
                urlBuffer.append("&ll=");
                urlBuffer.append(URLEncoder.encode(dc.getLatLon(),"UTF-8"));
            }

            urlBuffer.append("&l=");
            urlBuffer.append(URLEncoder.encode(dc.getLocale(),"UTF-8"));

            temp = settings.finishStep(temp);

            if(dc.getMcc() != null && !dc.getMcc().equals("null")) {
                urlBuffer.append("&mcc=");
                urlBuffer.append(URLEncoder.encode(dc.getMcc(),"UTF-8"));
            }

            if(dc.getMnc() != null  && !dc.getMnc().equals("null")) {
                urlBuffer.append("&mnc=");
                urlBuffer.append(URLEncoder.encode(dc.getMnc(),"UTF-8"));
            }

			if(ipAddress != null  && !ipAddress.equals("null")) {
				urlBuffer.append("&ip=");
				urlBuffer.append(URLEncoder.encode(ipAddress,"UTF-8"));
			}

            // kParams already starts with "&k=" and qParams with "&q=", so both are appended
            // unchanged.
            if(kParams != null && !kParams.equals(""))
                urlBuffer.append(kParams);

            temp = settings.finishStep(temp);
            temp = settings.startStep(temp,"query");

            if(qParams != null && !qParams.equals(""))
                urlBuffer.append(qParams);

            temp = settings.finishStep(temp);
            // fb sits outside any timing step. A failure while encoding it is swallowed, so the
            // rest of the URL still builds.
            if (dc.getFbParam() != null) {
                try {
                    urlBuffer.append("&fb=");
                    urlBuffer.append(URLEncoder.encode(dc.getFbParam(),"UTF-8"));
                } catch (Exception ex) {}
            }

            temp = settings.startStep(temp,"additional_params");
			
			// The caller's queryParams are appended as given. They must already begin with "&" and
			// be URL-encoded.
			if (queryParams != null && !queryParams.equals("")){
                urlBuffer.append(queryParams);
			}
			
			// Each known targeting key maps to a short URL parameter; for example, a "dbd" value
			// is sent as d. Every value is cast to String, so a non-String value throws, and the
			// outer catch then makes the method return "".
			if (TargetingParams.values != null){
	            if (TargetingParams.values.containsKey("dbd")) {
	                urlBuffer.append("&d=");
	                urlBuffer.append(URLEncoder.encode((String) TargetingParams.values.get("dbd"),"UTF-8"));
	            }
	            if (TargetingParams.values.containsKey("dec")) {
	                urlBuffer.append("&e=");
	                urlBuffer.append(URLEncoder.encode((String) TargetingParams.values.get("dec"),"UTF-8"));
	            }
	            if (TargetingParams.values.containsKey("den")) {
	                urlBuffer.append("&r=");
	                urlBuffer.append(URLEncoder.encode((String) TargetingParams.values.get("den"),"UTF-8"));
	            }
	            if (TargetingParams.values.containsKey("dg")) {
	                urlBuffer.append("&g=");
	                urlBuffer.append(URLEncoder.encode((String) TargetingParams.values.get("dg"),"UTF-8"));
	            }
	            if (TargetingParams.values.containsKey("ddg")) {
	                urlBuffer.append("&dg=");
	                urlBuffer.append(URLEncoder.encode((String) TargetingParams.values.get("ddg"),"UTF-8"));
	            }
	            if (TargetingParams.values.containsKey("dic")) {
	                urlBuffer.append("&m=");
	                urlBuffer.append(URLEncoder.encode((String) TargetingParams.values.get("dic"),"UTF-8"));
	            }
	            if (TargetingParams.values.containsKey("dms")) {
	                urlBuffer.append("&x=");
	                urlBuffer.append(URLEncoder.encode((String) TargetingParams.values.get("dms"),"UTF-8"));
	            }
	            if (TargetingParams.values.containsKey("drl")) {
	                urlBuffer.append("&j=");
	                urlBuffer.append(URLEncoder.encode((String) TargetingParams.values.get("drl"),"UTF-8"));
	            }

	            if (TargetingParams.values.containsKey("dac")) {
	                urlBuffer.append("&c=");
	                urlBuffer.append(URLEncoder.encode((String) TargetingParams.values.get("dac"),"UTF-8"));
	            }
	            if (TargetingParams.values.containsKey("dci")) {
	                urlBuffer.append("&ci=");
	                urlBuffer.append(URLEncoder.encode((String) TargetingParams.values.get("dci"),"UTF-8"));
	            }
	            if (TargetingParams.values.containsKey("dco")) {
	                urlBuffer.append("&co=");
	                urlBuffer.append(URLEncoder.encode((String) TargetingParams.values.get("dco"),"UTF-8"));
	            }
	            if (TargetingParams.values.containsKey("ddc")) {
	                urlBuffer.append("&dc=");
	                urlBuffer.append(URLEncoder.encode((String) TargetingParams.values.get("ddc"),"UTF-8"));
	            }
	            if (TargetingParams.values.containsKey("dpo")) {
	                urlBuffer.append("&z=");
	                urlBuffer.append(URLEncoder.encode((String) TargetingParams.values.get("dpo"),"UTF-8"));
	            }
	            if (TargetingParams.values.containsKey("drg")) {
	                urlBuffer.append("&re=");
	                urlBuffer.append(URLEncoder.encode((String) TargetingParams.values.get("drg"),"UTF-8"));
	            }
			}
            // These two calls close the additional_params step and the build_request step. The
            // finished URL is then recorded as request_url under cacheKey.
            temp = settings.finishStep(temp);
            temp = settings.finishStep(temp);
            settings.addInfo(urlBuffer.toString(),"request_url",cacheKey);
            return urlBuffer.toString();
                
        } catch(Exception e) {
            // The failure path closes two steps and then the cacheKey group before returning the
            // empty string.
            temp = settings.finishStep(temp);
            temp = settings.finishStep(temp);
            settings.finishGroup(cacheKey);
            return "";
        }
    }
    
    /**
     * Returns "&k=" followed by the URL-encoded keywords joined with an encoded comma, or "" when
     * there are none or when anything throws. Partial output is discarded on a throw. For
     * fullscreen with entries "cars" and "red shoes", the result is "&k=cars%2Cred+shoes". Any
     * null entry repeats the previous keyword.
     */
    private String buildKeywordParams(){
		StringBuffer urlBuffer = new StringBuffer();
        String kParams = "";
		// add keywords to the url
		try{
		    if(adType.equals("fullscreen")){
		        // the last keyword found is kept when an entry is null
		        String keyword = null;
	            for(Iterator<KeywordEntry> x = ((AdContainer)containerRef.get()).keywordEntries.iterator(); x.hasNext();){
	                KeywordEntry entry = x.next();
	                if(entry != null)
	                    keyword = entry.getKeyword();
	                    
	                if (keyword == null)
	                    keyword = "";
	            
	                // if keyword isn't empty append it to the url
	                if(!keyword.equals("")){
	                    // The first non-empty keyword opens the parameter. Every later keyword is
	                    // prefixed with the separator.
	                    if(urlBuffer.length() == 0) {
	                        urlBuffer.append("&k=");
	                        urlBuffer.append(URLEncoder.encode(keyword,"UTF-8"));
	                    }
	                    else {
	                        urlBuffer.append("%2C");  
	                        urlBuffer.append(URLEncoder.encode(keyword,"UTF-8"));
	                    }
	                }
	            }
	        } else {
	            for(Iterator x = ((AdView2)ownerRef.get()).listeners.iterator(); x.hasNext();){
	                String keyword = null;
	                AdListener listener = (AdListener) x.next();
	                if(listener != null)
	                    keyword = null;
	                    
	                if (keyword == null)
	                    keyword = "";
	            
	                // if keyword isn't empty append it to the url
	                if(!keyword.equals("")){
	                    if(urlBuffer.length() == 0) {
	                        urlBuffer.append("&k=");
	                        urlBuffer.append(URLEncoder.encode(keyword,"UTF-8"));
	                    }
	                    else {
	                        urlBuffer.append("%2C");  
	                        urlBuffer.append(URLEncoder.encode(keyword,"UTF-8"));
	                    }
	                }
	            }
	        }
    	} catch (Exception e){
    		return kParams;
    	}
        kParams = urlBuffer.toString();
        return kParams;
    }
    
    /**
     * Works like buildKeywordParams, but uses each entry's query, the "&q=" prefix and an encoded
     * plus as separator. For example, queries "pizza" and "nyc" give "&q=pizza%2Bnyc". A null
     * entry again repeats the previous query.
     */
    private String buildQueryParams(){
		StringBuffer urlBuffer = new StringBuffer();
        String qParams = "";
		// add queries to the url
            try{
        		if(adType.equals("fullscreen")){
        		    // the last query found is kept when an entry is null
        		    String query = null;
        		    for(Iterator<KeywordEntry> x = ((AdContainer)containerRef.get()).keywordEntries.iterator(); x.hasNext();){
        	            KeywordEntry entry = x.next();
        	            if(entry != null)
        	                query = entry.getQuery();
        		            
        		        if (query == null)
        	                query = "";
        	        
        	            // if query isn't empty append it to the url
        	            if(!query.equals("")){
        	                if(urlBuffer.length() == 0) {
        	                    urlBuffer.append("&q=");
        	                    urlBuffer.append(URLEncoder.encode(query,"UTF-8"));
        	                }
        	                else {
        	                    urlBuffer.append("%2B");
        	                    urlBuffer.append(URLEncoder.encode(query,"UTF-8"));
        	                }
        	            }
        	        }
                } else {
                    for(Iterator x = ((AdView2)ownerRef.get()).listeners.iterator(); x.hasNext();){
        	            String query = null;
        	            AdListener listener = (AdListener) x.next();
        	            if(listener != null)
        	                query = null;
        		            
        		        if (query == null)
        	                query = "";
        	        
        	            // if query isn't empty append it to the url
        	            if(!query.equals("")){
        	                if(urlBuffer.length() == 0) {
        	                    urlBuffer.append("&q=");
        	                    urlBuffer.append(URLEncoder.encode(query,"UTF-8"));
        	                }
        	                else {
        	                    urlBuffer.append("%2B");
        	                    urlBuffer.append(URLEncoder.encode(query,"UTF-8"));
        	                }
        	            }
        	        }
                }
        	} catch (Exception e){
        		return qParams;
        	}
        qParams  = urlBuffer.toString();
        return qParams;
    }
}
