package com.belrorel.dwarflab.data.bean.task
