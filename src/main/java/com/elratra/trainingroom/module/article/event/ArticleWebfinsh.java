/*
 * Field-free BaseEvent subclass, so subscribers recognise it by type alone.
 */
package com.elratra.trainingroom.module.article.event;

import com.project.busEvent.BaseEvent;

public class ArticleWebfinsh extends BaseEvent
{
}
