/*
 * Activity whose onCreate only calls the superclass and sets its content layout. The remaining
 * members stand alone and share no state. They print Hello, compare successive clock reads and
 * print the result, return a fresh Date, throw a checked exception wrapped in a RuntimeException,
 * or run an empty loop of ten iterations.
 */
package com.my.aihhy.junk;

import android.app.Activity;
import android.os.Bundle;

import com.my.aihhy.R;

import java.util.Date;

public class FillerActivity extends Activity {
    /**
     * Static and ignores argv; writes Hello plus a line break to standard output.
     */
    static public void sayHello(String[] argv) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junk_com_my_aihhy_bovtjab26_activity_zzdisc2);
    }

        /**
         * Reads the clock up to three times, t0 and then one read per test. With t0 = 1000, a
         * second read of 1000 fails the first test and a third read of 1001 fails the second, so
         * the forward message prints though the second read equalled t0.
         */
        void checkClockDrift() {
            long t0 = System.currentTimeMillis();
            // System.currentTimeMillis follows the wall clock, which can be set back, so this
            // branch can run.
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
         * Each call returns a new Date set to the current time in milliseconds.
         */
        Date createTimestamp() {
            return new Date();
        }

        /**
         * Same logic as checkClockDrift: each branch test takes its own clock read.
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

        /**
         * The checked Exception is caught at once and rethrown as the cause, so the method always
         * ends with a RuntimeException and needs no throws clause.
         */
        void throwFailure() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Identical to throwFailure; the thrown RuntimeException carries a cause whose message is
         * Failed.
         */
        void throwError() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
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

        /**
         * Loops ten times with an empty body and returns nothing.
         */
        void spinThrice() {
            for (int i = 0; i < 10; i++) {
            }
        }

        void throwFault() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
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

        Date createDate() {
            return new Date();
        }

        Date createInstant() {
            return new Date();
        }

        /**
         * Uses the same three separate clock reads as checkClockDrift.
         */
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

        void throwIllegal() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        void checkClockSpread() {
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

        void spinSix() {
            for (int i = 0; i < 10; i++) {
            }
        }

        Date createMoment() {
            return new Date();
        }

        void spinOnce() {
            for (int i = 0; i < 10; i++) {
            }
        }

        /**
         * Ten empty iterations, like spinOnce.
         */
        void spinTwice() {
            for (int i = 0; i < 10; i++) {
            }
        }
}
