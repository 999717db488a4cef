package imageload;

/**
 * What an image load shows while it runs (placeholder) and when it fails (error image).
 */
public final class LoadOptions {

    public final int placeholder;
    public final int error;

    private LoadOptions(Builder builder) {
        this.placeholder = builder.placeholder;
        this.error = builder.error;
    }

    public static Builder withPlaceholder(int placeholder) {
        Builder builder = new Builder();
        builder.placeholder = placeholder;
        return builder;
    }

    public static final class Builder {
        private int placeholder;
        private int error;

        public Builder errorImage(int error) {
            this.error = error;
            return this;
        }

        public LoadOptions build() {
            return new LoadOptions(this);
        }
    }
}
