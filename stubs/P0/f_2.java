// Stand-in for a shortened media-library class (P0.f_2): an audio focus requester; c() requests (counted).
package P0;

public class f_2 {
    public int requests;
    public void c() { requests++; }
}
