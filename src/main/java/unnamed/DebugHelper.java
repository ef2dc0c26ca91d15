/*
 * Static and instance helpers that print fixed text to standard output, read the system clock,
 * create Date objects or throw exceptions. None of them share state or depend on call order.
 * Several groups repeat the same body under different names. The seven print methods ignore their
 * argument array and print one line. The clock methods compare one saved reading with fresh
 * readings. The throwing methods raise an unchecked exception around a checked cause. The busyWait
 * methods run an empty ten-step loop.
 */
package unnamed;

import java.util.Date;

public class DebugHelper {
    /**
     * The args parameter is never read, so any array, or null, gives the same output.
     */
    public static void printHelloOne(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Same body as printHelloOne, so output from one cannot be told apart from the other.
     */
    public static void printHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloThree(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloFour(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloFive(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloSix(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloSeven(String[] args) {
        System.out.println("Hello");
    }

    public void verifyClockMonotonic() {
        // The saved reading is compared with two separate later readings, one per condition. The
        // equality branch therefore tests a different clock value than the first check did.
        long before = System.currentTimeMillis();

        // currentTimeMillis follows the wall clock, which can step backwards when the system time
        // is adjusted. That step is the only way this branch is reached.
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedFailure() {
        // The checked Exception becomes the cause, so callers catch an unchecked RuntimeException
        // and can reach the "Failed" message through getCause.
        Exception cause = new Exception("Failed");
        throw new RuntimeException(cause);
    }

    public void verifyClockStability() {
        long before = System.currentTimeMillis();

        // Same three-way comparison as verifyClockMonotonic, with the same separate clock reads
        // for each condition.
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always throws, so no call site returns normally from this method.
     */
    public void throwWrappedError() {
        Exception cause = new Exception("Failed");
        throw new RuntimeException(cause);
    }

    public void verifyClockForward() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void verifyClockSteady() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedCause() {
        Exception cause = new Exception("Failed");
        throw new RuntimeException(cause);
    }

    public void throwWrappedProblem() {
        Exception cause = new Exception("Failed");
        throw new RuntimeException(cause);
    }

    public Date createDate() {
        // Each call builds a new mutable Date holding the current time to the millisecond.
        // Changing one does not affect any other.
        return new Date();
    }

    public void verifyClockTicking() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedIssue() {
        Exception cause = new Exception("Failed");
        throw new RuntimeException(cause);
    }

    public void verifyClockDrift() {
        long before = System.currentTimeMillis();

        // Depending on which reading moved, the output can differ between two runs made in quick
        // succession.
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedFault() {
        Exception cause = new Exception("Failed");
        throw new RuntimeException(cause);
    }

    public void throwWrappedGlitch() {
        Exception cause = new Exception("Failed");
        throw new RuntimeException(cause);
    }

    public void verifyClockJitter() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same body as createDate, so the result carries no separate meaning beyond its name.
     */
    public Date createTimestamp() {
        return new Date();
    }

    public void verifyClockOffset() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The returned Date is the current time, not a moment in the future.
     */
    public Date createDeadline() {
        return new Date();
    }

    public void verifyClockSkew() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedTrouble() {
        Exception cause = new Exception("Failed");
        throw new RuntimeException(cause);
    }

    public void throwWrappedMishap() {
        Exception cause = new Exception("Failed");
        throw new RuntimeException(cause);
    }

    public void verifyClockLag() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void verifyClockPhase() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date createSnapshot() {
        return new Date();
    }

    /**
     * The wrapper's message comes from its cause, since RuntimeException(Throwable) uses
     * cause.toString() when no message is given.
     */
    public void throwWrappedAbort() {
        Exception cause = new Exception("Failed");
        throw new RuntimeException(cause);
    }

    public Date createMoment() {
        return new Date();
    }

    /**
     * The loop body is empty and the counter is local, so the method has no observable effect
     * other than the time it takes.
     */
    public void busyWaitOne() {
        // Pretend to do something
        for(int i=0;i < 10;i++) {}
    }

    public void busyWaitTwo() {
        // Pretend to do something
        for(int i=0;i < 10;i++) {}
    }

    public void busyWaitThree() {
        // Pretend to do something
        for(int i=0;i < 10;i++) {}
    }

    public void busyWaitFour() {
        // Pretend to do something
        for(int i=0;i < 10;i++) {}
    }

    public void busyWaitFive() {
        // Pretend to do something
        for(int i=0;i < 10;i++) {}
    }

    public void busyWaitSix() {
        // Pretend to do something
        for(int i=0;i < 10;i++) {}
    }

    /**
     * Like the other busyWait methods, this does a fixed ten iterations regardless of how it is
     * called.
     */
    public void busyWaitSeven() {
        // Pretend to do something
        for(int i=0;i < 10;i++) {}
    }


}
