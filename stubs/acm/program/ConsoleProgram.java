// Stand-in for the ACM Java library's ConsoleProgram, which no registry serves: a plain
// program base whose console is standard output.
package acm.program;

public abstract class ConsoleProgram {
    public abstract void run();

    public void println(String line) {
        System.out.println(line);
    }
}
