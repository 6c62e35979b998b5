// Stand-in for a shortened printing-plugin class (D6.f_2): a print request with its session (b) and print job (c).
package D6;

import android.print.PrintJob;

public class f_2 {
    public PrintSession b;
    public PrintJob c;
}
