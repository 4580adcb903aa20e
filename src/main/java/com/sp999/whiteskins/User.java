/*
 * Plain holder of name, email, facebookID and gender, stored through PrefUtils.
 */
package com.sp999.whiteskins;

public class User {
    public String name;
    public String email;
    public String facebookID;
    public String gender;
}
