/*
 * Passes the fixed name "moov" to BoxBase and adds nothing else.
 */
package unnamed;

public class MoovBox extends BoxBase {

    public MoovBox() {
        super("moov");
    }

}
