// Stand-in for the 2345 user-center SDK (com.usercenter2345.library1, not served by any registry), a sign-in service:
// a successful login (the app reads none of its fields).
package com.usercenter2345.library1.model;

public class LoginModelV4 {
}
