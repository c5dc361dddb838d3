/*
 * Stand-in for the till SDK's line item: a name and an amount.
 */
package com.wallee.android.till.sdk.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a name and amount; ListBuilder returns its own list, holding one item.
 */
public class LineItem implements Serializable {

    private final String name;
    private final BigDecimal amount;

    private LineItem(String name, BigDecimal amount) {
        this.name = name;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return name + " " + amount.toPlainString();
    }

    public static class ListBuilder {

        private final List<LineItem> items = new ArrayList<>();

        public ListBuilder(String name, BigDecimal amount) {
            items.add(new LineItem(name, amount));
        }

        public List<LineItem> build() {
            return items;
        }
    }
}
