/*
 * Stand-in for the old support library's android.support.v4.app.Fragment. arouter-api 1.5.2, when it
 * navigates to a fragment route, tests the new instance with instanceof against this class after
 * android.app.Fragment; without the class that test throws NoClassDefFoundError. The program's
 * fragments are androidx ones, so nothing is ever an instance of it. Only the member ARouter calls.
 */
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {

    public void setArguments(Bundle args) {
    }
}
