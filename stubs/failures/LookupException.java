// Stand-in for a protocol interpreter's failure to find an entry in one of its tables.
package failures;

import com.google.android.recaptcha.internal.N0_2;

public class LookupException extends N0_2 {
    public LookupException(String message) {
        super(message);
    }

    public LookupException(String message, int position) {
        super(message);
    }
}
