/*
 * Names the envelope type for the list/cates category response.
 */
package com.dravira.shoppingguide.page.index.category.bean;

import com.dravira.shoppingguide.network.ApiResponse;

import java.util.List;

public class ResponseCategoryProNew extends ApiResponse<List<CategoryLevel1>> {
}
