/*
 * Names the TV software platform; its integer form is the ordinal and toString gives a short
 * upper-case platform name.
 */
package com.lorlezo.remote.core;

public enum TvPlatform {

    UNKNOWN, 
    SAMSUNG_TV_ORSAY,
    SAMSUNG_TV_TIZEN,
    LG_TV_WEBOS, 
    LG_TV_NETCAST;
    
    public static TvPlatform fromInt(int index) {
        return (index >= 0 && index < TvPlatform.values().length) ? TvPlatform.values()[index] : null;
    }

    public int toInt() {
        return this.ordinal();
    }

    /**
     * Drops the maker prefix, so SAMSUNG_TV_TIZEN prints as TIZEN and LG_TV_WEBOS as WEBOS, while
     * UNKNOWN keeps its own name.
     */
    @Override
    public String toString() {
        String result;
        switch (this) {
            case SAMSUNG_TV_ORSAY:
                result = "ORSAY";
                break;
            case SAMSUNG_TV_TIZEN:
                result = "TIZEN";
                break;
            case LG_TV_WEBOS:
                result = "WEBOS";
                break;
            case LG_TV_NETCAST:
                result = "NETCAST";
                break;
            default: // UNKNOWN
                result = "UNKNOWN";
                break;
        }
        return result;
    }
    
}
