package app.events;

/**
 * Holds one MotionLayoutLayoutListener, fixed at construction.
 */
public final class ProcessorHolder
{
    public final MotionLayoutLayoutListener processor;

    /**
     * Instantiates a new Processor holder.
     *
     * @param processor the processor
     */
    public ProcessorHolder(MotionLayoutLayoutListener processor) {
        this.processor = processor;
    }
}
