package app.editor2;

/**
 * A save request of the frame editors: first is the file name without extension, index the
 * quality, second whether to write PNG. (The first commit's VariantHolder merged this with library
 * internals; that file stays in src/unbuilt.)
 */
public class VariantHolder {
    public Object first;
    public int index;
    public Object second;

    public VariantHolder(String key, int index, Boolean flag) {
        this.first = key;
        this.index = index;
        this.second = flag;
    }
}
