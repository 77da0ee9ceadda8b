/*
 * Compares and classifies gateway version strings such as "5.2c516", where the part before 'c' is
 * a dotted version and the number after it is a build number. compareVersions does a numeric,
 * part-by-part comparison, and isGatewayVersion52OrLater uses it. parseBuildNumber extracts the
 * build number, and isSupportedBuild uses it. Most boolean checks catch any parsing exception, log
 * it and return false.
 */
package com.brilatro.android.data.utils;

import common.FieldConstraint;
import logging.Logger;

public class GatewayVersions {
    /**
     * Finds the first dot-separated part that differs and compares only that part as an integer.
     * "5.2.1" vs "5.10" stops at index 1 and returns -1 because 2 < 10. "5.2" vs "5.2.1" runs out
     * of parts, so the longer string wins and the result is -1. A non-numeric part at the
     * differing position throws NumberFormatException.
     */
    static public int compareVersions(String version1, String version2) {
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        int i;

        for (i = 0; i < v1.length && i < v2.length; i++) {
            if (!v1[i].equals(v2[i]))
                break;
        }

        if (i < v1.length && i < v2.length) {
            int diff = Integer.valueOf(v1[i]) < Integer.valueOf(v2[i]) ? -1
                    : Integer.valueOf(v1[i]) > Integer.valueOf(v2[i]) ? 1
                    : 0;
            return Integer.signum(diff);
        }

        // All shared parts match, so only the part count decides, and equal counts give 0.
        return Integer.signum(v1.length - v2.length);
    }

    /**
     * Strip the build number off a 'full' version and return the value.
     */
    static public int parseBuildNumber(String versionString) throws Exception {

        // "5.2c516" splits into ["5.2", "516"], giving 516. Without a 'c', v[1] throws
        // ArrayIndexOutOfBoundsException, which the catch rethrows unchanged.
        String[] v = versionString.split("c");
        try {
            return Integer.parseInt(v[1].trim());
        }
        catch (Exception e) {
            throw e;
        }
    }

    static public boolean isGatewayVersion52OrLater(String gwVersion) {

        boolean rc = false;

        try {
            if (gwVersion != null && gwVersion.length() > 0)
            {
                // Only the text before the first space is compared. If any part compared
                // numerically is not a plain integer, the exception is logged and the result stays
                // false.
                String[] sa = gwVersion.split(" ");
                // we only care here whether we are at least the first full 5.2 build
                if (GatewayVersions.compareVersions(sa[0], "5.2.1") >= 0) {
                    rc = true;
                }
            }
        } catch (Exception e) {
            Logger.errorWithCause(e, "Error: Unable to read gateway version");
        }
        return rc;
    }

    static public boolean isModernVersion(String version) {

        boolean result = false;
        //5.2c516
        if (version != null && version.length() > 2) {

            // Reads only the characters at positions 0 and 2 as single digits: "5.2c516" gives
            // major 5 and minor 2, so the result is true. Strings of length 2 or less, or strings
            // without digits at those positions, give false.
            if (Character.isDigit(version.charAt(0)) && Character.isDigit(version.charAt(2))) {
                Integer majorPart = Integer.parseInt(Character.toString(version.charAt(0)));
                Integer minorPart = Integer.parseInt(Character.toString(version.charAt(2)));

                result = (majorPart == 5 && minorPart >= 2) || majorPart > 5;

            }
        }
        return result;
    }

    static public boolean isSupportedBuild(String version) {
        try {
            String[] sa = version.split(" ");
            String currentVersionOnly = sa[0];
            boolean rc = false;
            //                    5.0.3.1b5350 currentVersionOnly
            //                    5.0.4.0c317  lowestSupportedVersion
            String lowestSupportedVersion = "5.0.4.0";
            String minimumSupportedVersion = "5.0.5.1";
            if (currentVersionOnly.startsWith(lowestSupportedVersion)) {
                //build number check
                //5.2c516
                int buildNumber = GatewayVersions.parseBuildNumber(version);
                int minimumSupportedBuildNumber = 317;
                rc = buildNumber >= minimumSupportedBuildNumber;
            }else if(currentVersionOnly.startsWith(minimumSupportedVersion)){
                int buildNumber = GatewayVersions.parseBuildNumber(version);
                int minimumSupportedBuildNumber = 84;
                rc = buildNumber >= minimumSupportedBuildNumber;
            }
            else {
                // Any version starting with neither prefix is accepted without a build check.
                rc = true;
            }
            return rc;
        } catch (Exception e) {
            // A null version or a missing 'c' on a prefixed version ends here and returns false.
            Logger.error("Error: Unable to read gateway version or c number");

            return false;
        }
    }

    static public boolean isVersion55OrLater(String gwVersion) {
        boolean result = false;
        try {
            // Any exception from the comparison is logged and yields false.
            if (new FieldConstraint(gwVersion).compareTo(new FieldConstraint("5.5.1")) >= 0) {
                result = true;
            }
        }
        catch (Exception e) {
            Logger.exception(e);
        }
        return result;
    }

    static public boolean isGatewayVersion531OrLater(String gwVersion) {
        boolean result = false;
        try {
            if (new FieldConstraint(gwVersion).compareTo(new FieldConstraint("5.3.1")) >= 0) {
                result = true;
            }
        }
        catch (Exception e) {
            Logger.exception(e);
        }
        return result;

    }

    static public boolean isVersion53OrLater(String gwVersion) {

        // Same 5.3.1 threshold as isGatewayVersion531OrLater.
        return (isGatewayVersion531OrLater(gwVersion));

    }

    static public String getBaseVersion(String gwVersion) {
        try {
            //5.2c516
            String[] v = gwVersion.split("c");
            // "5.2c516" gives "5.2", and a string without 'c' comes back whole but trimmed. A null
            // input throws inside the try, is logged, and null is returned.
            return v[0].trim();
        }
        catch (Exception ex) {
            Logger.exception(ex);
            return gwVersion;
        }
    }


}
