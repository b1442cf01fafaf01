/*
 * Builds HTML tags that load JavaScript files and stylesheets, inserting each path as given, and
 * joins lists of them one tag per line.
 */
package com.valsafen.android.internal.util;

import java.util.Iterator;
import java.util.List;

public class HtmlTemplateUtil {

    /**
     * Format for linking external javascript libraries.
     */
    public static String script(String scriptPath) {
        return "<script src=\"" + scriptPath + "\"></script>";
    }

    /**
     * Format for linking external css sources.
     */
    public static String style(String stylePath) {
        return "<link " +
                "rel=\"stylesheet\" " +
                "type=\"text/css\" " +
                "href=\"" + stylePath + "\"" +
                "/>";
    }

    public static String scripts(List<String> javaScriptPaths) {
        // Each tag is followed by a newline, so ["a.js"] gives one script tag plus "\n", and an
        // empty list gives "".
        String res = "";
        Iterator<String> iterator = javaScriptPaths.iterator();
        while (iterator.hasNext()) {
            res += script(iterator.next()) + "\n";
        }
        return res;
    }

    public static String styles(List<String> stylePaths) {
        String res = "";
        Iterator<String> iterator = stylePaths.iterator();
        // Same joining as scripts, but each path goes through style.
        while (iterator.hasNext()) {
            res += style(iterator.next()) + "\n";
        }
        return res;
    }

}
