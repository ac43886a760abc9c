/*
 * Groups base URLs by purpose: API server, static resources, share preview, feedback page and the
 * analytics endpoint. Each group has one constant for each environment. Nested interfaces make
 * every field implicitly public static final, so callers read them as compile-time constants.
 */
package com.jalvetec.laihuacommon.http;

public interface UrlConstants {

    public interface SERVER_URL {
        /**
         * API base URLs end with a slash so relative paths can be appended directly.
         */
        public static final String RELEASE_URL = "https://presentment-app.company.example/";
        public static final String QA_URL = "https://presenttestapp.company.example/";
        /**
         * Local development server reached over plain HTTP on an explicit port.
         */
        public static final String DEV_URL = "http://192.168.1.132:7006/";
        public static final String MOCK_URL = "https://y-api.company.example/mock/91/";


    }
  
    public interface RESOURCE_URL {
        public static final String RELEASE_RESOURCE_URL = "https://resources.company.example/";
        /**
         * Same value as the release resource URL, so both environments load resources from one
         * host.
         */
        public static final String QA_RESOURCE_URL = "https://resources.company.example/";
    }

    public interface SHARE_URL {
        /**
         * Share links end in a query marker, so callers append the parameters directly.
         */
        public static final String RELEASE_SHARE_URL = "https://www.company.example/present/#/preview?";
        public static final String QA_SHARE_URL = "https://beta.company.example/present/#/preview?";
    }

    public interface FEEDBACK_URL {
        public static final String RELEASE_DOMAIN = "https://www.company.example";
        public static final String DEV_DOMAIN = "https://beta.company.example";
        /**
         * The full feedback address is one of the domains followed by this path.
         */
        public static final String SUFFIX = "/app/feedback";
    }

    public interface SENSORDATA_URL {
        public static final String RELEASE_URL = "https://api-sensorsdata.company.example/sa?project=production";
        /**
         * Identical to the release value, so QA builds report to the production project.
         */
        public static final String QA_URL = "https://api-sensorsdata.company.example/sa?project=production";

    }



}
