package com.vmware.vcops.common.l10n;

/** Stand-in of the monitoring host's localized message, which no registry here serves. */
public class LocalizedMsg {

    private final String text;

    private LocalizedMsg(String text) {
        this.text = text;
    }

    /**
     * A message in a namespace whose text fills %1, %2, ... with the arguments in order.
     */
    public static LocalizedMsg _tr(Namespace namespace, String text, Object[] args) {
        String result = text;
        for (int i = args.length; i > 0; i--) {
            result = result.replace("%" + i, String.valueOf(args[i - 1]));
        }
        return new LocalizedMsg(result);
    }

    @Override
    public String toString() {
        return text;
    }

    /** The namespace of a message, such as an adapter's folder name. */
    public static class Namespace {

        private final String name;

        public Namespace(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
