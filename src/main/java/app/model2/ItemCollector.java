/*
 * Sorts FileAttachment items into three lists and also keeps a fourth list of everything added, in
 * insertion order.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

public class ItemCollector {
    private final List<FileAttachment> allItems = new ArrayList<>();
    private final List<FileAttachment> typeA = new ArrayList<>();
    private final List<FileAttachment> typeB = new ArrayList<>();
    private final List<FileAttachment> typeC = new ArrayList<>();

    /**
     * Each public add method calls this after its type-specific add. Adding the same item twice,
     * or to two types, therefore puts it in allItems twice.
     */
    private void addToAll(FileAttachment item) {
        allItems.add(item);
    }


    public void addToTypeB(FileAttachment item) {
        typeB.add(item);
        addToAll(item);
    }

    public void addToTypeA(FileAttachment item) {
         typeA.add(item);
        addToAll(item);
    }

    public void addToTypeC(FileAttachment item) {
        typeC.add(item);
        addToAll(item);
    }

    /**
     * Returns the live list rather than a copy, so changes made through it are not reflected in
     * the type lists.
     */
    public List<FileAttachment> getAllItems() {
        return allItems;
    }

    public List<FileAttachment> getTypeB() {
        return typeB;
    }

    public List<FileAttachment> getTypeA() {
        return typeA;
    }

    public List<FileAttachment> getTypeC() {
        return typeC;
    }
}
