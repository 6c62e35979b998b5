// Stand-in for a printing plugin's session: A reports a print request's result (success, error).
package D6;

public class PrintSession {
    public int results;
    public Boolean success;
    public String error;

    public void A(f_2 request, boolean success, String error) {
        results++;
        this.success = success;
        this.error = error;
    }
}
