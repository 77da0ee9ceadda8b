/*
 * Holds error details in public fields; Stack is a plain Object, so it accepts any value.
 */
package com.brilatro.android.now.webmodels;

import java.util.Date;

public class ErrorInfo {
    public String AppId;
    public String Id;
    public String Message;
    public String Name;
    public Object Stack;
    public String Status;
    public Date TimeUtc;
    public String Url;
}
