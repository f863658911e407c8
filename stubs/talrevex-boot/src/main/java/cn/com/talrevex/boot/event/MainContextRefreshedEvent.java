package cn.com.talrevex.boot.event;

import org.springframework.context.ApplicationEvent;

/**
 * Stand-in of the maker's framework: published once, after the main application context has
 * refreshed.
 */
public class MainContextRefreshedEvent extends ApplicationEvent {

    public MainContextRefreshedEvent(Object source) {
        super(source);
    }
}
