/*
 * User-profile record typed USERINFO, with name, age and email. age is a primitive int, so an
 * unset age is still sent as 0, while an unset name or email is omitted.
 */
package com.dorvalia.countly;

/**
 * 用户信息
 */
public class CountlyUser extends CountlyBase {


    /**
     * User's name
     */
    private String name;

    /**
     * User's age
     */
    private int age;

    /**
     * Email of user
     */
    private String email;

    protected CountlyUser() {
        setType("USERINFO");
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getAge()
    {
        return age;
    }

    public void setAge(int age)
    {
        this.age = age;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

}
