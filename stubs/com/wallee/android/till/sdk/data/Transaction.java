/*
 * Stand-in for the till SDK's transaction: line items, references and currency.
 */
package com.wallee.android.till.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Holds line items, invoice and merchant references and a currency set through Builder; build
 * copies the item list, and fields never set stay null.
 */
public class Transaction implements Serializable {

    private final List<LineItem> lineItems;
    private final String invoiceReference;
    private final String merchantReference;
    private final Currency currency;

    private Transaction(Builder builder) {
        lineItems = new ArrayList<>(builder.lineItems);
        invoiceReference = builder.invoiceReference;
        merchantReference = builder.merchantReference;
        currency = builder.currency;
    }

    @Override
    public String toString() {
        return currency + " " + lineItems + " invoice " + invoiceReference + " merchant " + merchantReference;
    }

    public static class Builder {

        private final List<LineItem> lineItems;
        private String invoiceReference;
        private String merchantReference;
        private Currency currency;

        public Builder(List<LineItem> lineItems) {
            this.lineItems = lineItems;
        }

        public Builder setInvoiceReference(String invoiceReference) {
            this.invoiceReference = invoiceReference;
            return this;
        }

        public Builder setMerchantReference(String merchantReference) {
            this.merchantReference = merchantReference;
            return this;
        }

        public Builder setCurrency(Currency currency) {
            this.currency = currency;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
