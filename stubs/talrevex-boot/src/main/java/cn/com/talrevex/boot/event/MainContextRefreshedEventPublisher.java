/*
 * Only a parentless context's first refresh publishes MainContextRefreshedEvent.
 */
package cn.com.talrevex.boot.event;

import java.util.concurrent.atomic.AtomicBoolean;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * Stand-in of the maker's framework: turns the first refresh of the main context into one
 * MainContextRefreshedEvent.
 */
public class MainContextRefreshedEventPublisher implements ApplicationListener<ContextRefreshedEvent> {

    private final AtomicBoolean published = new AtomicBoolean(false);

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        ApplicationContext context = event.getApplicationContext();
        if (context.getParent() == null && published.compareAndSet(false, true)) {
            context.publishEvent(new MainContextRefreshedEvent(context));
        }
    }
}
