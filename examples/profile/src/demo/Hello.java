package demo;

/** The small program the example profiles. */
public class Hello {
  public static void main(String[] args) {
    long sum = 0;
    for (int i = 1; i <= 1000; i++) {
      sum += i;
    }
    System.out.println("Hello, " + (args.length > 0 ? args[0] : "world") + "! sum=" + sum);
  }
}
