/*
 * Activity that only sets its content layout when created. Its other members hold no state and are
 * independent. Three static methods print Hello, and the others return a new Date, compare clock
 * reads and print which way time moved, throw a wrapped exception, or run an empty ten-step loop.
 */
package com.my.aihhy.junk;

import android.app.Activity;
import android.os.Bundle;

import com.my.aihhy.R;

import java.util.Date;

public class PlaceholderActivity extends Activity {
    /**
     * Static and ignores argv; sayHelloB and sayHelloC below do the same.
     */
    static public void sayHelloA(String[] argv) {
        System.out.println("Hello");
    }

    static public void sayHelloB(String[] argv) {
        System.out.println("Hello");
    }

    static public void sayHelloC(String[] argv) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junk_com_my_aihhy_bovtjab26_activity_qhbbsb1);
    }

        /**
         * A new Date per call, holding the current time in milliseconds.
         */
        Date createTimestamp() {
            return new Date();
        }

        Date createDate() {
            return new Date();
        }

        Date createInstant() {
            return new Date();
        }

        /**
         * Throws a checked Exception and catches it at once, so the method always exits by
         * throwing a RuntimeException that wraps it.
         */
        void throwFailure() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        void throwError() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Each test reads the clock afresh. With t0 = 500, a second read of 499 prints the
         * travelling message; reads of 500 and 500 print the standing-still message; 500 then 501
         * falls through to moving forward.
         */
        void checkClockDrift() {
            long t0 = System.currentTimeMillis();
            // The wall clock behind currentTimeMillis can be set back, so this branch is
            // reachable.
            if (System.currentTimeMillis() < t0) {
                System.out.println("Time travelling, woo hoo!");
            }
            else if (System.currentTimeMillis() == t0) {
                System.out.println("Time stood still!");
            }
            else {
                System.out.println("Ok, time still moving forward");
            }
        }

        /**
         * Same three-read comparison as checkClockDrift.
         */
        void checkClockOrder() {
            long t0 = System.currentTimeMillis();
            if (System.currentTimeMillis() < t0) {
                System.out.println("Time travelling, woo hoo!");
            }
            else if (System.currentTimeMillis() == t0) {
                System.out.println("Time stood still!");
            }
            else {
                System.out.println("Ok, time still moving forward");
            }
        }

        void checkClockSkew() {
            long t0 = System.currentTimeMillis();
            if (System.currentTimeMillis() < t0) {
                System.out.println("Time travelling, woo hoo!");
            }
            else if (System.currentTimeMillis() == t0) {
                System.out.println("Time stood still!");
            }
            else {
                System.out.println("Ok, time still moving forward");
            }
        }

        void checkClockJitter() {
            long t0 = System.currentTimeMillis();
            if (System.currentTimeMillis() < t0) {
                System.out.println("Time travelling, woo hoo!");
            }
            else if (System.currentTimeMillis() == t0) {
                System.out.println("Time stood still!");
            }
            else {
                System.out.println("Ok, time still moving forward");
            }
        }

        /**
         * Like throwFailure: the cause of the RuntimeException is an Exception with message
         * Failed.
         */
        void throwFault() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        void throwIllegal() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Ten iterations with an empty body; returns nothing and changes no state.
         */
        void spinOnce() {
            for (int i = 0; i < 10; i++) {
            }
        }

        void spinTwice() {
            for (int i = 0; i < 10; i++) {
            }
        }

        void spinThrice() {
            for (int i = 0; i < 10; i++) {
            }
        }

        void spinFour() {
            for (int i = 0; i < 10; i++) {
            }
        }

        void spinFive() {
            for (int i = 0; i < 10; i++) {
            }
        }

        /**
         * Also ten empty iterations.
         */
        void spinSix() {
            for (int i = 0; i < 10; i++) {
            }
        }
}
