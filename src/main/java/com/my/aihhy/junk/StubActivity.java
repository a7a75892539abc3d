/*
 * Activity that only calls through to the superclass and sets its content layout in onCreate. The
 * other members are standalone. A static method prints Hello and several return a new Date. Some
 * compare clock reads and print which way time moved, some throw a RuntimeException wrapping a
 * checked Exception, and the rest run empty ten-step loops.
 */
package com.my.aihhy.junk;

import android.app.Activity;
import android.os.Bundle;

import com.my.aihhy.R;

import java.util.Date;

public class StubActivity extends Activity {
    /**
     * Ignores argv; prints Hello to standard output.
     */
    static public void sayHello(String[] argv) {
        System.out.println("Hello");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junk_com_my_aihhy_bovtjab26_activity_pphaea0);
    }

        /**
         * Returns a new Date for the current time in milliseconds on each call; createDate and the
         * other create methods here do the same.
         */
        Date createTimestamp() {
            return new Date();
        }

        Date createDate() {
            return new Date();
        }

        /**
         * The checked Exception never leaves the method as such; the catch wraps it, so callers
         * see a RuntimeException whose cause has message Failed.
         */
        void throwFailure() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        Date createInstant() {
            return new Date();
        }

        void throwError() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        Date createMoment() {
            return new Date();
        }

        Date createStamp() {
            return new Date();
        }

        /**
         * Reads the clock three times at most. Example: t0 = 2000, second read 2000, third read
         * 2001, so neither test matches and the forward message prints.
         */
        void checkClockDrift() {
            long t0 = System.currentTimeMillis();
            // currentTimeMillis tracks the wall clock, which can be adjusted backwards, making
            // this branch possible.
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

        Date createClock() {
            return new Date();
        }

        void throwIllegal() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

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
         * Same logic as checkClockDrift.
         */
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
         * Same wrapping as throwFailure.
         */
        void throwFault() {
            try {
                throw new Exception("Failed");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Runs ten empty iterations and returns without side effects.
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

        /**
         * Same ten empty iterations.
         */
        void spinFive() {
            for (int i = 0; i < 10; i++) {
            }
        }
}
