// Stand-in for Google Play services (PlusClient): the Google+ client; nothing here calls it.
package com.google.android.gms.plus;

public class PlusClient {
}
