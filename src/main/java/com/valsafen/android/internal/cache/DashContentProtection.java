/*
 * Plain holder for a DASH content protection entry: a type, a scheme type and an array of scheme
 * data, each with a uuid, mime type and data string. Only getters are exposed.
 */
package com.valsafen.android.internal.cache;

public class DashContentProtection {
    private String type;
    private String schemeType;
    private SchemeData[] schemeDatas;

    public String getType() {
        return type;
    }

    public String getSchemeType() {
        return this.schemeType;
    }

    public SchemeData[] getSchemeDatas() {
        return this.schemeDatas;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing
     * DashContentProtection.
     */
    public class SchemeData {
        private String uuid;
        private String mimeType;
        private String data;

        public String getMimeType() {
            return this.mimeType;
        }

        public String getUuid() {
            return this.uuid;
        }

        public String getData() {
            return this.data;
        }
    }
}
