/*
 * A single callback that is given a step index.
 */
package unnamed;

public interface InputListener {
    void setStep(int index);
}
