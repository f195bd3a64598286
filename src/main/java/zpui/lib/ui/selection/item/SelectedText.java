/*
 * Holds a selected text and its start and end character offsets.
 */
package zpui.lib.ui.selection.item;

/**
 * 选择后文本对象
 */
public class SelectedText {
    public int start;
    public int end;
    public String text;
}
