// Stand-in for the Facebook SDK 3.x (Response): the answer to a request; the project reads nothing from it.
package com.facebook;

public class Response {
}
