/*
 * Single-method callback interface; implementations decide what toggle does with the position.
 */
package ui.view;

// An adapter told which item position gets its accessibility node filled.
public interface SelectableAdapter {
    void toggle(int position);
}
