package elnolin.background.style;

public class A {
    /**
     * Package-private, so only classes in elnolin.background.style can read it.
     */
    String aa = "sadfasdfasdfasdf";
}
