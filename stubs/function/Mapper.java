// Stand-in for a library's function interface: maps an input to an output.
package function;

public interface Mapper<I, O> {
    O apply(I input);
}
